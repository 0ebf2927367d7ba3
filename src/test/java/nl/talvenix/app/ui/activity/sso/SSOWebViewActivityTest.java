package nl.talvenix.app.ui.activity.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.activity.overview.ProductOverviewPhoneActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A product row of the overview opens its portal page in SSOWebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class SSOWebViewActivityTest {

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void logIn() {
        Context context = ApplicationProvider.getApplicationContext();
        AppUtils.saveUserStatus(context, 1);
        MijnTalvenixApplication.fromContext(context).initCachingRepository();
    }

    @Test
    public void pensionPortalRowOpensItsPageWithSessionCookiesAndLinks() {
        ProductOverviewPhoneActivity overview = Robolectric.buildActivity(ProductOverviewPhoneActivity.class).setup().get();
        RecyclerView list = overview.findViewById(R.id.recyclerview_product_overview);
        ReplacementServerRule.waitFor(() -> list.getAdapter() != null);
        list.scrollToPosition(4);
        ReplacementServerRule.waitFor(() -> overview.findViewById(R.id.product_talvenix_pension_tkp) != null);

        overview.findViewById(R.id.product_talvenix_pension_tkp).performClick();
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(SSOWebViewActivity.class.getName(), next.getComponent().getClassName());

        SSOWebViewActivity page = Robolectric.buildActivity(SSOWebViewActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://portal-two.example/sso-login?goto=%2F", shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("www.talvenix.nl");
        assertTrue(cookies, cookies.contains("TVX_SESSION=") && cookies.contains("mobileAppVersion=Android 8.5.8"));

        // The portal's products link leaves the web page for the app's own overview.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.insurer.example/myportal/producten"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
