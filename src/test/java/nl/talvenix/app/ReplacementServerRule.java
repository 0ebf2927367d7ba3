package nl.talvenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import androidx.test.core.app.ApplicationProvider;

import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.network.api.ServerRedirect;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import replacement.server.ReplacementServer;

/** Starts the replacement server on a free port and points the app's hosts at it for one test. */
public class ReplacementServerRule extends ExternalResource {

    public ReplacementServer server;

    @Override
    protected void before() throws Throwable {
        System.setProperty("replacement.log", "false");
        server = ReplacementServer.start(0);
        System.setProperty(ServerRedirect.SETTING, "https://127.0.0.1:" + server.port());
        // Android installs the providers the manifest declares before the app runs; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider.class, "nl.talvenix.app.com.squareup.picasso");
        // FileProvider caches each authority's folders for the whole JVM, but every test gets new ones.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Remote Config's instance, with its fetch cached for an hour, lives for the JVM; each test is a new run.
        java.lang.reflect.Field config = FirebaseRemoteConfig.class.getDeclaredField("sInstance");
        config.setAccessible(true);
        config.set(null, null);
    }

    @Override
    protected void after() {
        System.clearProperty(ServerRedirect.SETTING);
        server.stop();
    }

    /** The state a PIN login leaves: status 1 and the session's caching repository. */
    public static MijnTalvenixApplication logIn() {
        MijnTalvenixApplication app = ApplicationProvider.getApplicationContext();
        AppUtils.saveUserStatus(app, 1);
        app.initCachingRepository();
        return app;
    }

    /** Runs the main looper until the condition holds, while the app's background calls finish. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
