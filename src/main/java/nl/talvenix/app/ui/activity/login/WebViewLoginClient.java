package nl.talvenix.app.ui.activity.login;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the login pages in the web view: the redirect to the app's OAuth callback carries the
 * code, which is handed to the activity instead of being loaded; the spinner shows while a page
 * loads.
 */
public class WebViewLoginClient extends WebViewClient {

    private final WebViewLoginActivity activity;

    public WebViewLoginClient(WebViewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if ("oauthcallback".equals(uri.getHost())) {
            activity.loginStarted = true;
            activity.pairWithQuery(uri.getQuery());
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.setWebVisible(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!activity.loginStarted) {
            activity.setWebVisible(true);
        }
    }
}
