/*
 * Shows the bundled terms and conditions HTML in a WebView. load builds a loader and runs it at
 * once on the calling thread, so it must be called on the UI thread that owns the WebView. run
 * enables JavaScript and loads the text read from a raw resource.
 */
package nl.talvenix.app.ui.utils;

import android.content.Context;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.utils.callbacks.UnaryCallback;

/**
 * Load terms and conditions into the webView.
 */
public final class TermsLoader implements Runnable {
    private final Context context;
    private final WebView webView;

    public TermsLoader(Context context, WebView webView, UnaryCallback<String> callback) {
        this.context = context;
        this.webView = webView;
    }

    public static TermsLoader load(Context context, WebView view, UnaryCallback<String> callback) {
        TermsLoader loader = new TermsLoader(context, view, callback);
        loader.run();

        return loader;
    }

    @Override
    public void run() {
        String terms = readTermsText();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("", terms, "text/html", "UTF-8", "");
    }

    /**
     * Reads terms and conditions from the raw resources, or an empty string on failure
     */
    private String readTermsText() {
        InputStream inputStream = context.getResources().openRawResource(R.raw.terms_and_conditions);

        try {
            // The stream is read as UTF-8 and closed in every case; a read failure yields an empty
            // page instead of an exception.
            return IOUtils.toString(inputStream, "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }
}
