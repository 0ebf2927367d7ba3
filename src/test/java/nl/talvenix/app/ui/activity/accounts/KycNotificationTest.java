/*
 * Tests the KYC notification dialog on the accounts screen, each against a server whose data
 * differs only in kyc.notificationStatus. KycServer does nothing in before(), so each test must
 * call start(folder, status) before opening a screen. start copies the stub data.json with the
 * status replaced into the temporary folder, points the replacement.data property at that copy and
 * only then starts the server. after() clears the property. shown() waits for the screen's
 * KycNotificationRequest to answer and runs the main looper, then looks for the dialog fragment.
 */
package nl.talvenix.app.ui.activity.accounts;

import static nl.talvenix.app.ReplacementServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.ui.activity.accounts.kyc.KycNotificationDialog;
import nl.talvenix.app.ui.activity.accounts.kyc.KycNotificationRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KycNotificationTest {

    /**
     * Each test gets its own directory for the altered data file, and JUnit deletes it afterwards.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final KycServer server = new KycServer();

    /** The replacement server started by each test, on a copy of its data with another KYC status. */
    static class KycServer extends ReplacementServerRule {
        /**
         * Left empty so the rule does not start a server with the default data before the test has
         * chosen a status.
         */
        @Override
        protected void before() {
        }

        void start(File folder, int status) throws Throwable {
            // The stub path is relative, so the tests must run with the module directory as the
            // working directory.
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs/replacement/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            data.getAsJsonObject("kyc").addProperty("notificationStatus", status);
            File file = new File(folder, "data.json");
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            // Set before super.before() so the starting server reads the altered copy.
            System.setProperty("replacement.data", file.getPath());
            super.before();
        }

        @Override
        protected void after() {
            // Cleared so later tests in the same JVM get the default data again.
            System.clearProperty("replacement.data");
            super.after();
        }
    }

    /**
     * Status 2: after a dismiss the screen stays open, reopening it shows no dialog, and once the
     * stored time is more than three days old it shows again.
     */
    @Test
    public void dismissableStatusShowsAtMostOnceInThreeDays() throws Throwable {
        server.start(folder.getRoot(), 2);
        AccountsActivity first = AccountsScreens.openSavings();
        KycNotificationDialog dialog = dialog(first);
        assertEquals(first.getString(R.string.bank_kyc_notification_message_1),
                ((TextView) dialog.getView().findViewById(R.id.kyc_description)).getText().toString());
        dialog.getView().findViewById(R.id.kyc_dialog_dismiss).performClick();
        assertFalse(first.isFinishing());

        assertNull(shown(AccountsScreens.openSavings()));
        SharedPreferences shown = first.getSharedPreferences("kyc_last_shown", Context.MODE_PRIVATE);
        // three days and a minute pass
        shown.edit().putLong("kyc_last_shown", shown.getLong("kyc_last_shown", 0) - Duration.ofDays(3).plusMinutes(1).toMillis()).commit();
        // dialog() waits until it is shown, so returning is the assertion.
        dialog(AccountsScreens.openSavings());
    }

    @Test
    public void blockingStatusClosesTheScreenWhenCancelled() throws Throwable {
        // Status 4 shows the second message, and dismissing it must finish the activity.
        server.start(folder.getRoot(), 4);
        AccountsActivity activity = AccountsScreens.openSavings();
        KycNotificationDialog dialog = dialog(activity);
        assertEquals(activity.getString(R.string.bank_kyc_notification_message_2),
                ((TextView) dialog.getView().findViewById(R.id.kyc_description)).getText().toString());
        dialog.getView().findViewById(R.id.kyc_dialog_dismiss).performClick();
        assertTrue(activity.isFinishing());
    }

    private static KycNotificationDialog dialog(AccountsActivity activity) {
        // shown() is called twice per check; each call waits for the request's answer first.
        waitFor(() -> shown(activity) != null && shown(activity).getView() != null);
        return shown(activity);
    }

    /** The dialog once the screen's KYC request has answered, or null when it shows none. */
    private static KycNotificationDialog shown(AccountsActivity activity) {
        // ViewModelProvider scoped to the activity returns the same request instance the screen
        // uses, so its state is the screen's own.
        KycNotificationRequest request = new ViewModelProvider(activity).get(KycNotificationRequest.class);
        waitFor(() -> request.getNotificationState().getValue() instanceof LoadState.Response);
        // Idling runs the fragment transaction posted after the answer; without it the dialog
        // could still be missing.
        shadowOf(Looper.getMainLooper()).idle();
        // The first KycNotificationDialog among the activity's fragments, or null when the answer
        // led to none.
        return (KycNotificationDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KycNotificationDialog).findFirst().orElse(null);
    }
}
