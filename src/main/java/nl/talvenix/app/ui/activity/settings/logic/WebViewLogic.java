/*
 * When run, hands TermsLoader the context, the web view with id text, and openUrl as its link
 * handler. openUrl opens any URL in an external viewer with ACTION_VIEW.
 */
package nl.talvenix.app.ui.activity.settings.logic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.settings.SettingsFragment;
import nl.talvenix.app.ui.utils.TermsLoader;

public class WebViewLogic extends BaseLogic {
    WebView webView;

    public WebViewLogic(final SettingsFragment host, final View view) {
        super(host, view);
        // Looked up once here, so the view must already contain it at construction.
        webView = (WebView) view.findViewById(R.id.text);
    }

    @Override
    public void run() {
        TermsLoader.load(host.getContext(), webView, this::openUrl);
    }


    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        SettingsFragment host = getHost();
        host.startActivity(i);
    }

}
