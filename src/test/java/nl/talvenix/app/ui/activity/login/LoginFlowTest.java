package nl.talvenix.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.network.api.ServerRedirect;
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
import org.robolectric.shadows.ShadowWebView;

/** The way into the app: tour, pairing through the web login, terms, PIN login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginFlowTest.PostingWebView.class)
public class LoginFlowTest {

    /** Robolectric's web view records loaded pages; this one records posted pages too. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            loadUrl(url);
        }
    }

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    private static int status() {
        return AppUtils.getUserStatus(ApplicationProvider.getApplicationContext());
    }

    /** Starts what the last activity started and returns it. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static Intent waitForNext(Activity from) {
        Intent[] next = new Intent[1];
        ReplacementServerRule.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Pairs this device through the login pages and accepts the terms; ends on the PIN screen. */
    static PinLoginActivity pairDevice() throws Exception {
        AppUtils.saveUserStatus(ApplicationProvider.getApplicationContext(), 0);
        DevicePairActivity pair = Robolectric.buildActivity(DevicePairActivity.class).setup().get();
        pair.findViewById(R.id.btn_device_pair).performClick();
        WebViewLoginActivity login = follow(pair, WebViewLoginActivity.class);

        // The web view's part: it opens the authorize page, which redirects to the app's callback.
        WebView web = login.findViewById(R.id.androidwebview);
        ReplacementServerRule.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        HttpURLConnection page = (HttpURLConnection) new URL(ServerRedirect.redirect(shadowOf(web).getLastLoadedUrl())).openConnection();
        page.setInstanceFollowRedirects(false);
        page.setRequestMethod("POST");
        String callback = page.getHeaderField("Location");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));

        Intent terms = waitForNext(login);
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(3, status());
        TermsActivity termsActivity = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        termsActivity.findViewById(R.id.accept).performClick();
        assertEquals(2, status());
        DevicePairSuccessActivity success = follow(termsActivity, DevicePairSuccessActivity.class);
        success.findViewById(R.id.btn_goto_pin_page).performClick();
        return follow(success, PinLoginActivity.class);
    }

    private static void typePin(PinLoginActivity activity, String pin) {
        EditText hidden = activity.findViewById(R.id.hiddenText);
        hidden.setText(pin);
    }

    @Test
    public void firstStartShowsTheTourWhichLeadsToPairing() {
        DevicePairActivity start = Robolectric.buildActivity(DevicePairActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        IntroActivity tour = follow(start, IntroActivity.class);
        tour.findViewById(R.id.skip).performClick();
        assertEquals(0, status());
        DevicePairActivity pairing = follow(tour, DevicePairActivity.class);
        assertEquals(View.VISIBLE, pairing.findViewById(R.id.btn_device_pair).getVisibility());
        assertEquals(View.VISIBLE, pairing.findViewById(R.id.btn_ppi_register).getVisibility());
        // The replacement server has one active maintenance message.
        TextView count = pairing.findViewById(R.id.message_list_size);
        ReplacementServerRule.waitFor(() -> "1".contentEquals(count.getText()));
    }

    @Test
    public void pairingAndPinLoginOpenTheOverview() throws Exception {
        PinLoginActivity pin = pairDevice();
        typePin(pin, "12345");
        Intent overview = waitForNext(pin);
        assertEquals(ProductOverviewPhoneActivity.class.getName(), overview.getComponent().getClassName());
        assertTrue(overview.getStringExtra("product_details_json").contains("Spaar"));
        assertEquals(1, status());
    }

    @Test
    public void aWrongPinShowsItsMessageAndStaysLoggedOut() throws Exception {
        PinLoginActivity pin = pairDevice();
        typePin(pin, "11111");
        View error = pin.findViewById(R.id.pin_error);
        ReplacementServerRule.waitFor(() -> error.getVisibility() == View.VISIBLE);
        TextView message = pin.findViewById(R.id.pin_error_message);
        assertEquals(pin.getString(R.string.wrong_pin_alert_message), message.getText().toString());
        assertEquals(2, status());
    }

    @Test
    public void aPairedDeviceStartsAtPinLogin() throws Exception {
        PinLoginActivity pin = pairDevice();
        DevicePairActivity start = Robolectric.buildActivity(DevicePairActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(PinLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
