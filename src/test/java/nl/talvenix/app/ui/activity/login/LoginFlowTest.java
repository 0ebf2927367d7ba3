/*
 * Walks the app's way in under Robolectric against the replacement server: tour, pairing through
 * the web login, terms and PIN login, checking the stored user status after each move. pairDevice
 * does the pairing for most tests; it plays the web view's part with HttpURLConnection calls and
 * hands the resulting callback URL to the web view's client. follow and waitForNext take the
 * intent an activity started and build the next screen from it, so each test moves screen by
 * screen. The status seen is 0 before pairing and after decoupling, 3 after the web login, 2 after
 * accepting the terms or logging out, and 1 after a PIN login.
 */
package nl.talvenix.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static nl.talvenix.app.biometricauthentication.BiometricSettingsKt.setFingerprintSetting;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.preference.PreferenceManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.auth.OtpGenerator;
import nl.talvenix.app.network.api.ServerRedirect;
import nl.talvenix.app.ui.activity.MessageDetailsActivity;
import nl.talvenix.app.ui.activity.MessagesActivity;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;
import nl.talvenix.app.ui.activity.overview.ProductOverviewPhoneActivity;
import nl.talvenix.app.ui.intro.IntroActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The way into the app: tour, pairing through the web login, terms, PIN login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginFlowTest.PostingWebView.class)
public class LoginFlowTest {

    /** Robolectric's web view records loaded pages; this one records posted pages too. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * postUrl is routed to loadUrl so a posted page is recorded as the last loaded URL; the
         * post data is dropped, which is why pairDevice posts the form itself.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            loadUrl(url);
        }
    }

    /** A device that answers the pairing challenge with a wrong one-time password. */
    @Implements(OtpGenerator.class)
    public static class WrongOtpGenerator {
        /**
         * With this shadow the pairing challenge gets a fixed answer, which the server refuses.
         */
        @Implementation
        protected String generateOtp(String question) {
            return "00000000";
        }
    }

    /**
     * As a JUnit rule on an instance field, it is applied around each test.
     */
    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    /**
     * Reads the user status the app stores; the tests expect 0, 1, 2 or 3 depending on how far the
     * flow got.
     */
    private static int status() {
        return AppUtils.getUserStatus(ApplicationProvider.getApplicationContext());
    }

    /** Starts what the last activity started and returns it. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the next intent in the order started and removes it, so a second call sees the one
        // after.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs the lifecycle through to resumed, so the new screen is ready for clicks.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static Intent waitForNext(Activity from) {
        Intent[] next = new Intent[1];
        // The intent is stored inside the lambda because the same call that tests for it also
        // removes it.
        ReplacementServerRule.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Pairs this device through the login pages and accepts the terms; ends on the PIN screen. */
    static PinLoginActivity pairDevice() throws Exception {
        // Starts from status 0, the unpaired state.
        AppUtils.saveUserStatus(ApplicationProvider.getApplicationContext(), 0);
        DevicePairActivity pair = Robolectric.buildActivity(DevicePairActivity.class).setup().get();
        pair.findViewById(R.id.btn_device_pair).performClick();
        WebViewLoginActivity login = follow(pair, WebViewLoginActivity.class);

        // The web view's part: it posts to the authorize page, which shows the login form; the
        // form posts the customer's username and password, and that redirects to the app's callback.
        WebView web = login.findViewById(R.id.androidwebview);
        // The web view's first load happens asynchronously, so the test waits for a recorded URL.
        ReplacementServerRule.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // redirect maps the recorded production URL onto the replacement server.
        URL authorize = new URL(ServerRedirect.redirect(shadowOf(web).getLastLoadedUrl()));
        HttpURLConnection page = (HttpURLConnection) authorize.openConnection();
        // Redirects are not followed, so each answer's own headers stay readable.
        page.setInstanceFollowRedirects(false);
        // A POST, like the web view's postUrl; the page it returns must hold the password field.
        page.setRequestMethod("POST");
        assertTrue(new String(page.getInputStream().readAllBytes()).contains("<input name=\"password\""));
        // A new connection is opened because an HttpURLConnection sends only one request.
        HttpURLConnection form = (HttpURLConnection) authorize.openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        // setDoOutput turns the request into a POST, and writing the body sends the login form.
        form.getOutputStream().write("username=jdevries&password=Talvenix2026%21".getBytes());
        // Reading the header sends the request; Location holds the app's callback URL.
        String callback = form.getHeaderField("Location");
        // The client must claim the callback by returning true, so the web view does not load it
        // and the app takes over.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));

        // The callback leads to the terms only after network work, so the started intent is waited
        // for, not read at once.
        Intent terms = waitForNext(login);
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        // After the web login, before the terms, the status is 3.
        assertEquals(3, status());
        TermsActivity termsActivity = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        termsActivity.findViewById(R.id.accept).performClick();
        // Accepting the terms moves the status to 2.
        assertEquals(2, status());
        DevicePairSuccessActivity success = follow(termsActivity, DevicePairSuccessActivity.class);
        success.findViewById(R.id.btn_goto_pin_page).performClick();
        return follow(success, PinLoginActivity.class);
    }

    @Test
    @Config(shadows = WrongOtpGenerator.class)
    public void aWrongOneTimePasswordIsRefusedAndPairingShowsTheServerError() {
        AppUtils.saveUserStatus(ApplicationProvider.getApplicationContext(), 0);
        DevicePairActivity pair = Robolectric.buildActivity(DevicePairActivity.class).setup().get();
        pair.findViewById(R.id.btn_device_pair).performClick();
        WebViewLoginActivity login = follow(pair, WebViewLoginActivity.class);
        // The refused challenge ends in a dialog with the server error text.
        ReplacementServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(login.getString(R.string.server_error_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // No URL was loaded, so the login page was never reached.
        assertNull(shadowOf((WebView) login.findViewById(R.id.androidwebview)).getLastLoadedUrl());
        // A failed pairing leaves the status at 0.
        assertEquals(0, status());
    }

    private static void typePin(PinLoginActivity activity, String pin) {
        EditText hidden = activity.findViewById(R.id.hiddenText);
        // The whole PIN is set in one go on the hidden field that takes the input.
        hidden.setText(pin);
    }

    @Test
    public void firstStartShowsTheTourWhichLeadsToPairingAndItsMessages() {
        DevicePairActivity start = Robolectric.buildActivity(DevicePairActivity.class).setup().get();
        // The start screen forwards after a delay, and 600 ms of clock runs past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        IntroActivity tour = follow(start, IntroActivity.class);
        tour.findViewById(R.id.skip).performClick();
        // Skipping the tour leaves the status at 0.
        assertEquals(0, status());
        DevicePairActivity pairing = follow(tour, DevicePairActivity.class);
        assertEquals(View.VISIBLE, pairing.findViewById(R.id.btn_device_pair).getVisibility());
        assertEquals(View.VISIBLE, pairing.findViewById(R.id.btn_ppi_register).getVisibility());
        // The replacement server has one active maintenance message.
        TextView count = pairing.findViewById(R.id.message_list_size);
        // contentEquals compares the CharSequence as it is, without calling toString.
        ReplacementServerRule.waitFor(() -> "1".contentEquals(count.getText()));

        // The registration button opens the login web view on the registration page.
        pairing.findViewById(R.id.btn_ppi_register).performClick();
        WebView registration = follow(pairing, WebViewLoginActivity.class).findViewById(R.id.androidwebview);
        ReplacementServerRule.waitFor(() -> shadowOf(registration).getLastLoadedUrl() != null);
        // The register button opens the web view on the registration path, not the login one.
        assertTrue(shadowOf(registration).getLastLoadedUrl().contains("/sso-box/oauth/authorize/registration"));

        // The count box opens the messages, and a message's row opens its text.
        pairing.findViewById(R.id.message_box).performClick();
        MessagesActivity messages = follow(pairing, MessagesActivity.class);
        ViewGroup rows = messages.findViewById(R.id.message_tab);
        // The single row matches the server's one message.
        ReplacementServerRule.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Gepland onderhoud", ((TextView) rows.getChildAt(0).findViewById(R.id.message_header_1)).getText().toString());
        rows.getChildAt(0).performClick();
        MessageDetailsActivity details = follow(messages, MessageDetailsActivity.class);
        TextView body = details.findViewById(R.id.message_body);
        // Only the start of the body is checked, since the text goes on.
        ReplacementServerRule.waitFor(() -> body.getText().toString().startsWith("Op zondag"));
    }

    @Test
    public void pairingAndPinLoginOpenTheOverview() throws Exception {
        PinLoginActivity pin = pairDevice();
        typePin(pin, "12345");
        Intent overview = waitForNext(pin);
        assertEquals(ProductOverviewPhoneActivity.class.getName(), overview.getComponent().getClassName());
        // The overview receives the products as JSON in an extra; finding a product in it shows
        // the login fetched them.
        assertTrue(overview.getStringExtra("product_details_json").contains("Spaar"));
        assertEquals(1, status());
    }

    @Test
    public void theOverviewsBackDialogLogsOutAndThePinScreensDrawerDecouples() throws Exception {
        PinLoginActivity pin = pairDevice();
        typePin(pin, "12345");
        ProductOverviewPhoneActivity overview = Robolectric.buildActivity(ProductOverviewPhoneActivity.class, waitForNext(pin)).setup().get();
        // Back on the overview opens a confirmation dialog, and its negative button logs out.
        overview.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click is handed on through a message, then a short delay passes before the PIN
        // screen is started.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PinLoginActivity loggedOut = follow(overview, PinLoginActivity.class);
        // Logging out keeps the pairing: the status is 2, not 0.
        assertEquals(2, status());

        Menu drawer = ((NavigationView) loggedOut.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            // The drawer item is found by its title; performItemAction runs it as a tap would.
            if (loggedOut.getString(R.string.nav_item_decouple).contentEquals(drawer.getItem(i).getTitle())) {
                ((MenuBuilder) drawer).performItemAction(drawer.getItem(i), 0);
            }
        }
        // Decoupling resets the status to 0 and opens pairing.
        assertEquals(0, status());
        follow(loggedOut, DevicePairActivity.class);
    }

    @Test
    public void aWrongPinShowsItsMessageAndTheThirdBlocksAndDecouples() throws Exception {
        PinLoginActivity pin = pairDevice();
        typePin(pin, "11111");
        View error = pin.findViewById(R.id.pin_error);
        // The error view appears once the server has refused the PIN.
        ReplacementServerRule.waitFor(() -> error.getVisibility() == View.VISIBLE);
        TextView message = pin.findViewById(R.id.pin_error_message);
        assertEquals(pin.getString(R.string.wrong_pin_alert_message), message.getText().toString());
        // A first wrong PIN leaves the status unchanged.
        assertEquals(2, status());

        // The third wrong PIN blocks it: the device is decoupled and pairing opens after a delay.
        typePin(pin, "11111");
        // Waits until the previous attempt has finished sending, so the next PIN is not typed
        // while it runs.
        ReplacementServerRule.waitFor(() -> !pin.findViewById(R.id.progress_bar_sending).isShown());
        typePin(pin, "11111");
        ReplacementServerRule.waitFor(() -> pin.getString(R.string.pin_blocked_message).contentEquals(message.getText()));
        // The third wrong PIN decouples the device at once; only the opening of pairing is
        // delayed.
        assertEquals(0, status());
        // Five seconds of clock run past the delay before pairing opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(DevicePairActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintIsEnabledAtAPinLoginAndThenLogsIn() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        pairDevice();
        // As the settings screen's fingerprint toggle stores it.
        setFingerprintSetting(PreferenceManager.getDefaultSharedPreferences(context), true);

        // With the setting on and no fingerprint data yet, the PIN login offers to keep the PIN.
        PinLoginActivity enable = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        // No fingerprint data is stored yet, so the fingerprint button stays hidden.
        assertEquals(View.GONE, enable.findViewById(R.id.fingerprint).getVisibility());
        typePin(enable, "12345");
        ReplacementServerRule.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // A successful prompt lets the login go on to the overview.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(ProductOverviewPhoneActivity.class.getName(), waitForNext(enable).getComponent().getClassName());
        // A non-empty DATA_ENCRYPTED value means the data for fingerprint login was stored;
        // waiting makes sure the next start finds it.
        ReplacementServerRule.waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(context).getString("DATA_ENCRYPTED", "").isEmpty());

        // The next start asks for the fingerprint at once, and it logs in without typing the PIN.
        PinLoginActivity login = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        // With the data stored, the fingerprint button now shows.
        assertEquals(View.VISIBLE, login.findViewById(R.id.fingerprint).getVisibility());
        ReplacementServerRule.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(ProductOverviewPhoneActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        // A fingerprint login sets the status to 1, like a PIN login.
        assertEquals(1, status());
    }

    @Test
    public void changedTermsOpenAgainAndTheLinkInTheirFullTextDecouples() throws Exception {
        pairDevice();
        // A stored value that differs from the current terms makes the start screen treat them as
        // changed.
        AppUtils.saveSecureValue(ApplicationProvider.getApplicationContext(), "terms_changed", "hash of older terms");
        DevicePairActivity start = Robolectric.buildActivity(DevicePairActivity.class).setup().get();
        // The start screen goes straight to the terms, without the tour.
        TermsActivity terms = follow(start, TermsActivity.class);
        assertEquals(terms.getString(R.string.terms_changed_title), ((TextView) terms.findViewById(R.id.terms_title)).getText().toString());

        terms.findViewById(R.id.readMore).performClick();
        TermsTextActivity text = follow(terms, TermsTextActivity.class);
        TextView acceptText = text.findViewById(R.id.acceptText);
        Spanned link = (Spanned) acceptText.getText();
        // The text's first clickable span is the decouple link; onClick is called directly because
        // a span gets no touch dispatch here.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(acceptText);
        assertEquals(0, status());
        assertEquals(DevicePairActivity.class.getName(), shadowOf(text).getNextStartedActivity().getComponent().getClassName());
        // Pairing is started once only.
        assertNull(shadowOf(text).getNextStartedActivity());
    }

    @Test
    public void theThirdLoginsOverviewAsksForAReviewAndLaterPostponesIt() throws Exception {
        PinLoginActivity pin = pairDevice();
        // Three logins in a row, each from a new PIN screen; only the third overview shows the
        // review dialog.
        for (int login = 1; login <= 3; login++) {
            typePin(pin, "12345");
            Robolectric.buildActivity(ProductOverviewPhoneActivity.class, waitForNext(pin)).setup();
            // The first overview fetches the rating settings from the app-config host.
            ReplacementServerRule.waitFor(() -> ApplicationProvider.getApplicationContext().getSharedPreferences("feedback", 0).contains("settings"));
            // The review dialog is a framework android.app.AlertDialog, unlike the androidx
            // dialogs used elsewhere.
            assertEquals(login == 3, ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            pin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        }
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh overview after postponing must not show the dialog again, so the latest dialog
        // is the dismissed one.
        Robolectric.buildActivity(ProductOverviewPhoneActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPairedDeviceStartsAtPinLogin() throws Exception {
        PinLoginActivity pin = pairDevice();
        DevicePairActivity start = Robolectric.buildActivity(DevicePairActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // At status 2 the start screen forwards to PIN login after its delay, instead of the tour
        // or pairing.
        assertEquals(PinLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
