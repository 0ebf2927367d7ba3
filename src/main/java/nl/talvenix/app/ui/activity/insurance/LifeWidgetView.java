/*
 * Renders the life insurance widget in the activity's WebView. showWidget puts the server markup
 * into a raw HTML template, hides the progress view, enables JavaScript, DOM storage, file access
 * and cookies, and loads the page as base64 data. showError only hides the progress view and logs
 * the error.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.content.res.Resources;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

import nl.talvenix.app.R;
import nl.talvenix.app.models.insurance.LifeWidgetResponse;

import timber.log.Timber;

@Deprecated
class LifeWidgetView
{

    private InsuranceDetailActivity activity;
    private final View progressView;

    public LifeWidgetView(InsuranceDetailActivity activity, View progressView)
    {
        this.activity = activity;
        this.progressView = progressView;
    }

    public void showWidget(LifeWidgetResponse lifeWidgetResponse)
    {
        WebSettings settings = activity.lifeInsuranceWebView.getSettings();

        String lifeHtml = lifeWidgetResponse.getMarkup();

        // String.format fills the template's %s with the markup, so any other percent sign in the
        // template has to be written as %% or formatting fails. Percent signs in the markup are
        // inserted as they are.
        String pageHtml = String.format(readWidgetTemplate(), lifeHtml);

        progressView.setVisibility(View.GONE);

        // The settings are applied before loadData, so the page runs with them from the start.
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);

        // Base64 encoding keeps characters such as # and % in the HTML from being read as URL
        // syntax by loadData.
        String encodedHtml = Base64.encodeToString(pageHtml.getBytes(Charset.forName("UTF-8")), Base64.NO_PADDING);
        activity.lifeInsuranceWebView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
    }

    private String readWidgetTemplate()
    {
        Resources res = activity.getResources();

        InputStream raw = res.openRawResource(R.raw.life_insurances_widget);

        try
        {
            return IOUtils.toString(raw, "utf-8");
        }

        catch (IOException exception)
        {
            // On a read failure the template is just %s, so the markup is shown on its own.
            return "%s";
        }

        finally
        {
            IOUtils.closeQuietly(raw);
        }
    }

    public void showError(Throwable error)
    {
        progressView.setVisibility(View.GONE);
        Timber.e(error, "Error when retrieveing life");
    }

}
