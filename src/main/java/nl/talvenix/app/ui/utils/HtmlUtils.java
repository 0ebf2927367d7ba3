/*
 * Converts HTML to styled text, using legacy-mode flags on API 24 and later and the
 * single-argument call before that.
 */
package nl.talvenix.app.ui.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

final public class HtmlUtils {

    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
