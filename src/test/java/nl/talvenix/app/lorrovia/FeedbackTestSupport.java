package nl.talvenix.app.lorrovia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.lorrovia.sdk.ubform.database.QueueDatabaseHelper;

import nl.talvenix.app.ReplacementServerRule;

import org.json.JSONArray;

/** Finding the form's views, reading what the forms service stored, and a fresh LorroviaManager per test. */
public final class FeedbackTestSupport {
    private FeedbackTestSupport() {
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static Button button(View root, String text) {
        for (Button b : find(root, Button.class)) {
            if (text.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** What the forms service has stored so far. */
    public static JSONArray submissions(ReplacementServerRule rule) {
        try (InputStream in = new URL("https://127.0.0.1:" + rule.server.port() + "/sdk.lorrovia.example/v1/feedback").openStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The manager and the queue database are process-wide singletons; each test starts without them, as a fresh app does. */
    public static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{LorroviaManager.class, QueueDatabaseHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
