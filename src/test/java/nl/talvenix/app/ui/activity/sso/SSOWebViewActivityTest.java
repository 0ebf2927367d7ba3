/*
 * Robolectric tests of the single-sign-on web page screen, reached by clicking the pension product
 * row on the phone overview. They check the loaded URL and its cookies, and that a products link
 * finishes the screen. They check that session cookies from two sessions are written to the
 * default shared-preferences XML file, and that a downloaded PDF is stored under a file-provider
 * path and offered to a viewer. They also check that a file-chooser request is answered through a
 * permission prompt, a choice dialog and the document picker. The WebView is Robolectric's shadow,
 * so the tests call the page's WebViewClient, DownloadListener and WebChromeClient directly
 * instead of rendering anything.
 */
package nl.talvenix.app.ui.activity.sso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A product row of the overview opens its portal page in SSOWebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class SSOWebViewActivityTest {

    /**
     * serverPdf reads its port to fetch a file straight from this server.
     */
    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void logIn() {
        // Each test starts logged in.
        ReplacementServerRule.logIn();
    }

    private SSOWebViewActivity openPensionPortal() {
        // The overview is the user's way in, so the intent checked is the one the product row
        // builds.
        ProductOverviewPhoneActivity overview = Robolectric.buildActivity(ProductOverviewPhoneActivity.class).setup().get();
        RecyclerView list = overview.findViewById(R.id.recyclerview_product_overview);
        // The adapter is set only once the overview has its data.
        ReplacementServerRule.waitFor(() -> list.getAdapter() != null);
        // Scrolling brings later rows into view, so the pension row's view can be found by id.
        list.scrollToPosition(4);
        ReplacementServerRule.waitFor(() -> overview.findViewById(R.id.product_talvenix_pension_tkp) != null);

        overview.findViewById(R.id.product_talvenix_pension_tkp).performClick();
        // The click's intent must name SSOWebViewActivity before the screen is built from it.
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(SSOWebViewActivity.class.getName(), next.getComponent().getClassName());

        return Robolectric.buildActivity(SSOWebViewActivity.class, next).setup().get();
    }

    @Test
    public void pensionPortalRowOpensItsPageWithSessionCookiesAndLinks() {
        SSOWebViewActivity page = openPensionPortal();
        WebView web = page.findViewById(R.id.webview);
        // The shadow records the last URL given to loadUrl; the goto parameter is percent-encoded.
        assertEquals("https://portal-two.example/sso-login?goto=%2F", shadowOf(web).getLastLoadedUrl());
        // Cookies are read for the site's own host, not for the portal host that was loaded.
        String cookies = CookieManager.getInstance().getCookie("www.talvenix.nl");
        // The cookie string is the failure message, so a failing run shows what was set.
        assertTrue(cookies, cookies.contains("TVX_SESSION=") && cookies.contains("mobileAppVersion=Android 8.5.8"));

        // The portal's products link leaves the web page for the app's own overview.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.insurer.example/myportal/producten"));
        // True means the WebView does not load the link itself; idling lets the screen finish as
        // it hands over to the overview.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSessionCookieOfALaterSessionIsWrittenToDisk() throws Exception {
        // The page gets its cookies from the stored set, which has to outlive the process.
        Context context = ApplicationProvider.getApplicationContext();
        // The application object is fetched so its caches and API can be driven directly, with no
        // screen.
        MijnTalvenixApplication app = MijnTalvenixApplication.fromContext(context);
        // Two rounds of clearing caches and making a person call; after round n, exactly n cookies
        // must be stored, so each session adds one rather than replacing the last.
        for (int session = 1; session <= 2; session++) {
            // Each session's first call gets a new session cookie from the server.
            app.clearCaches();
            app.initCachingRepository();
            // Both callbacks are empty; only the request's cookie side effect matters, and the
            // wait below decides the outcome.
            app.useCachingApi(api -> api.getPerson().observe().subscribe(person -> { }, error -> { }));
            // Copied to an effectively final local so the lambda can capture it.
            int stored = session;
            ReplacementServerRule.waitFor(() -> AppUtils.getSsoCookies().size() == stored);
        }

        // The default shared-preferences file is named after the package with _preferences;
        // reading the file checks that the write reached disk and not only memory.
        File prefs = new File(context.getDataDir(), "shared_prefs/" + context.getPackageName() + "_preferences.xml");
        String onDisk = new String(Files.readAllBytes(prefs.toPath()));
        // Each stored cookie string must appear verbatim in the XML.
        for (String cookie : AppUtils.getSsoCookies()) {
            assertTrue(onDisk, onDisk.contains(cookie));
        }
    }

    @Test
    public void aPdfLinkOfThePageIsSavedAndOpenedInAViewer() throws Exception {
        // A viewer that accepts application/pdf must be registered, or no VIEW intent for the file
        // could resolve.
        addPdfViewer();
        byte[] pdf = serverPdf();
        SSOWebViewActivity page = openPensionPortal();
        WebView web = page.findViewById(R.id.webview);

        // The PDF reaches the download listener as a base64 data URL, together with its MIME type
        // and byte length.
        shadowOf(web).getDownloadListener().onDownloadStart("data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdf),
                "", "attachment", "application/pdf", pdf.length);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer gets a content URI from the app's file provider under downloaded_files, not a
        // file path.
        assertTrue(view.getDataString(), view.getDataString().startsWith("content://nl.talvenix.app.fileprovider/downloaded_files/"));
        // Reading through the content resolver must return exactly the bytes served.
        assertArrayEquals(pdf, page.getContentResolver().openInputStream(view.getData()).readAllBytes());
    }

    @Test
    public void aDocumentPickedForTheFileChooserIsHandedBackToThePage() throws Exception {
        SSOWebViewActivity page = openPensionPortal();
        WebView web = page.findViewById(R.id.webview);
        // An array wrapper lets the lambda store whatever the page's callback receives.
        Uri[][] chosen = new Uri[1][];
        // The params list image first and PDF second, while the picker's MIME list is asserted
        // below in the reverse order.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*", "application/pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // createIntent returns null, so the picker intent checked below is built by the app
            // and not taken from these params.
            public Intent createIntent() { return null; }
        });

        // The user allows storage and camera, then picks "choose a file" in the app's dialog.
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        // Storage and camera are requested together, in this order.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, asked);
        // Granting on the shadow application makes later permission checks pass.
        shadowOf(page.getApplication()).grantPermissions(asked);
        // Takes the recorded permission screen off the queue, so the next started-for-result
        // intent read is the picker.
        shadowOf(page).getNextStartedActivityForResult(); // the system's permission screen
        // Both results are 0, PackageManager.PERMISSION_GRANTED, as the system would report after
        // the user allows them.
        page.onRequestPermissionsResult(1, asked, new int[] {0, 0});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button starts the picker through posted work, which idling runs.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertArrayEquals(new String[] {"application/pdf", "image/*"}, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        // The document picker returns a PDF the device holds.
        File document = new File(page.getFilesDir(), "downloaded_files/polis.pdf");
        // The provider path checked earlier maps to this directory, so the test places a real PDF
        // there for the returned URI to point at.
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), serverPdf());
        Uri uri = Uri.parse("content://nl.talvenix.app.fileprovider/downloaded_files/polis.pdf");
        // The picker answers with RESULT_OK and a data intent that carries the URI.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        // The page's callback receives exactly that one URI.
        assertArrayEquals(new Uri[] {uri}, chosen[0]);
    }

    /**
     * Fetched over HTTPS straight from the replacement server, with the site's host as the first
     * path part.
     */
    private byte[] serverPdf() throws Exception {
        return new URL("https://127.0.0.1:" + server.server.port()
                + "/www.insurer.example/particulier/documents/voorwaarden-autoverzekering.pdf").openStream().readAllBytes();
    }

    private void addPdfViewer() throws Exception {
        // A component of another package is registered so intent resolution finds a PDF viewer;
        // CATEGORY_DEFAULT is needed for an implicit startActivity to match.
        ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.Viewer");
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}
