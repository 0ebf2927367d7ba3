/*
 * Connects the app to the Lorrovia feedback SDK. showFeedback lazily creates one static manager,
 * which initializes the SDK with LorroviaHttpClient and registers itself as the ready callback.
 * onInitialized and showFeedback both call sendPendingId, so whichever of the two happens last
 * sends the stored id. trackEvent and trackSection only set custom variables on the SDK and never
 * touch the instance.
 */
package nl.talvenix.app.lorrovia;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.lorrovia.sdk.ubform.Lorrovia;
import com.lorrovia.sdk.ubform.LorroviaReadyCallback;

import java.util.HashMap;

/**
 * Keeps one shared instance, created from the first activity passed to showFeedback. A form id
 * waits in pendingId until both onInitialized() has been called and the activity lifecycle allows sending.
 */
public final class LorroviaManager implements LorroviaReadyCallback {


    private final Context context;
    /**
     * Becomes true only in onInitialized and is never reset. It marks that the SDK is ready, not
     * the activity state.
     */
    private boolean resumed;
    /**
     * Lifecycle of the activity most recently passed to showFeedback, replaced on every call.
     */
    private Lifecycle lifecycle;
    private String pendingId;

    private static LorroviaManager instance;

    /**
     * A null lifecycle counts as not resumed. STARTED also passes, so an activity that is visible
     * but not in front can still show the form.
     */
    private boolean isResumed() {
        Lifecycle.State state = lifecycle != null ? lifecycle.getCurrentState() : null;
        return state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED;
    }

    @Override
    public void onInitialized() {
        resumed = true;
        sendPendingId();
    }

    // Shows the pending form once the SDK is ready and the activity is at least started
    private void sendPendingId() {
        if (pendingId != null && resumed) {
            final LorroviaManager current = instance;
            if (current != null && current.isResumed()) {
                // The id is cleared only after it is sent, so if the lifecycle check fails it is
                // still there for the next attempt.
                Lorrovia.INSTANCE.sendEvent(context, pendingId);
                pendingId = null;
            }
        }
    }

    /**
     * The activity context goes to initialize, but only the application context is kept in the
     * field and later used by sendEvent.
     */
    public LorroviaManager(Context context) {
        Lorrovia.INSTANCE.setLoggingEnabled(false);
        Lorrovia.INSTANCE.initialize(context, "LORROVIA_APP_ID", new LorroviaHttpClient(), this);
        this.context = context.getApplicationContext();
    }

    public static void showFeedback(FragmentActivity fragmentActivity, String pendingId) {
        Companion.showFeedback(fragmentActivity, pendingId);
    }

    public static void trackSection(String section) {
        Companion.trackSection(section);
    }

    public static void trackEvent(String section, String process, String subProcess) {
        Companion.trackEvent(section, process, subProcess);
    }


    public static final class Companion {

        private Companion() {
        }


        public final void trackSection(String section) {
            // Example: trackSection("x") sets vs-onderdeel to "x" and sets both process fields to
            // "product inzien".
            trackEvent(section, "product inzien", "product inzien");
        }

        public final void trackEvent(String section, String process, String subProcess) {
            HashMap<String, Object> map = new HashMap<>();

            map.put("vs-unit", "Particulier");
            map.put("vs-onderdeel", section);
            map.put("cj-proces", process);
            map.put("cj-subprocesofstap", subProcess);
            map.put("touchpoint", "Voorbeeldapp");
            map.put("touchpoint-environment", "release".equals("debug") ? "UAT" : "Productie");

            // All six variables are built into a new map on each call.
            Lorrovia.INSTANCE.setCustomVariables(map);
        }

        public final void showFeedback(FragmentActivity fragmentActivity, String pendingId) {
            if (instance == null) {
                // Only the first activity creates the instance. Later calls reuse it and only
                // update the id and the lifecycle.
                instance = new LorroviaManager(fragmentActivity);
            }
            if (instance != null) {
                // A new id replaces any id still waiting, so only the latest request can be shown.
                instance.pendingId = pendingId;
            }
            if (instance != null) {
                instance.lifecycle = fragmentActivity.getLifecycle();
            }

            // The SDK gets the current activity's fragment manager on every call, including when
            // the instance already existed.
            Lorrovia.INSTANCE.setFragmentManager(fragmentActivity.getSupportFragmentManager());

            if (instance != null) {
                // Tries right away. If onInitialized() has not been called yet or the activity is below
                // STARTED, the id stays pending.
                instance.sendPendingId();
            }
        }
    }
    public static final Companion Companion = new Companion();
}
