/*
 * Boots the app under Robolectric with native graphics and checks its first screen in two ways.
 * The first test resolves the launcher intent and builds that activity. It advances the main
 * looper's clock, and if another activity was started it builds that one too and polls until an
 * image shows. It then gathers the visible texts, asserts that no dialog appeared and renders the
 * decor view into a PNG. The second test rewrites the server's data with a higher minimum Android
 * build, restarts the rule's server and expects the update dialog. showsImage and collectTexts
 * walk the view tree depth-first and skip every view that is not VISIBLE, with all its children.
 */
package nl.talvenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import nl.talvenix.app.ui.activity.login.DevicePairActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher entry as Android would, against the replacement server, prints
 * what the first screen shows and saves a picture of it in target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * The second test calls this rule's after and before directly, so it can restart the server
     * with changed data.
     */
    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    /**
     * Gives the second test a scratch file for the modified data, which JUnit deletes after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theLauncherOpensThePairingScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Fails early if Robolectric did not load the app's own Application class from the
        // manifest.
        assertEquals(MijnTalvenixApplication.class, context.getClass());
        // The same launcher intent a home screen would send; the next line checks that it points
        // at the pairing activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(DevicePairActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs create, start, post-create, resume and visible, so the screen is fully
        // displayed before any check.
        Activity screen = Robolectric.buildActivity(DevicePairActivity.class, launch).setup().get();
        // The main looper is paused, so delayed posts on the launcher screen, such as a hand-off
        // to the next screen, run only when its clock is moved, here by 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Robolectric records started activities instead of launching them, so when this is
        // non-null the test must build the target itself.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // A first start goes on to the tour, as the launcher screen routes it.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // The clock runs on until Picasso's next batch has put the first page's image in place.
            View pages = screen.getWindow().getDecorView();
            // Polls at most 150 times, each time sleeping 20 ms of real time for background
            // loading and then moving the looper clock by 100 ms. It gives up after about 3 s real
            // and 15 s simulated time, and the assert below then fails.
            for (int i = 0; i < 150 && !showsImage(pages); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(showsImage(pages));
        }
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows: " + texts);
        // An empty list would mean the screen showed nothing readable.
        assertFalse(texts.isEmpty());
        // Any dialog here, such as the update prompt the second test provokes, means the stock
        // data asks for a newer build than the app has.
        assertNull("the replacement's minimum build is below the app's", ShadowDialog.getLatestDialog());

        // There is no real window, so the tree is measured and laid out at a fixed 1080 by 1920
        // size before drawing; otherwise views could have zero size and the PNG would be blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // With GraphicsMode NATIVE this canvas really rasterises into the ARGB_8888 bitmap, alpha
        // included.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // Creates target/screenshots when it is missing; the relative path resolves against the
        // test's working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    @Test
    public void aMinimumBuildAboveTheAppsAsksForAnUpdate() throws Throwable {
        // The path is relative, so the test must run from the directory that holds stubs/.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/replacement/server/data.json"))).getAsJsonObject();
        // The value is set as a string, and the test expects it to exceed the app's own build
        // number.
        data.getAsJsonObject("remoteConfig").addProperty("config_min_build_android", "642");
        // Files.writeString returns the path it wrote, so the new file's path goes straight into
        // the property.
        System.setProperty("replacement.data", Files.writeString(folder.newFile().toPath(), data.toString()).toString());
        // The property is set only around this restart and cleared right away, so servers started
        // later use the stock data.
        server.after();
        server.before();
        System.clearProperty("replacement.data");

        Context context = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(DevicePairActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        // Runs only the tasks already queued on the main looper, without moving its clock; the
        // dialog must come from those alone.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog reuses the login button's id, and a label equal to the update string is what
        // marks it as the update prompt.
        assertEquals(context.getString(R.string.layout_update), ((TextView) dialog.findViewById(R.id.button_login)).getText().toString());
    }

    /**
     * Short-circuits: returns true at the first visible ImageView that holds a drawable, and a
     * hidden parent hides its whole subtree.
     */
    private static boolean showsImage(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds texts in depth-first order, parent before children, and buttons count too because they
     * are TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
