/*
 * Turns given phrases inside a TextView into coloured, clickable links through LinkifyBuilder and
 * reports clicks back through a Kotlin function. The overload with a flag can swap in the app's
 * blue link colour before delegating.
 */
package nl.talvenix.app.ui.utils;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.regex.Pattern;

import nl.talvenix.app.R;

public final class LinkUtils {

    public static final void setLinksListener(TextView $this$setLinksListener, String[] linksTexts,
                                              final Function1<? super String, Unit> onLinkClicked, int linkColor) {
        LinkifyBuilder linkifyBuilder = new LinkifyBuilder();

        for (final String linksText : linksTexts) {
            // Each phrase is used as a regex, and the (?i) prefix makes it case-insensitive.
            // Characters such as '.' or '(' in a phrase act as pattern syntax rather than literal
            // text.
            Pattern pattern = Pattern.compile("(?i)" + linksText);

            linkifyBuilder.addColorRule(pattern, linkColor, new LinkifyBuilder.LinkClickListener() {
                @Override
                public final void onLinkClick(String text) {
                    // The callback gets the phrase as it was configured, not the text the match
                    // covered. For example, "TERMS" in the view still reports "terms" if that is
                    // how it was passed in.
                    onLinkClicked.invoke(linksText);
                }
            });
        }
        linkifyBuilder.linkify($this$setLinksListener);
        $this$setLinksListener.setHighlightColor(0);  // Clear the link highlight on click

    }

    // Falls back to the default link colour when bit 4 of the flag is set
    public static void setLinksListener(TextView $this$setLinksListener, String[] linksTexts,
                                        Function1<? super String, Unit> onLinkClicked, int linkColor, int flag,
                                        Object object) {
        // Only the 4 bit of flag is tested. A flag of 4 or 6 replaces linkColor with
        // colorTalvenixBlueText, while 0 or 2 keeps the given colour.
        if ((flag & 4) != 0)
            linkColor = ContextCompat.getColor($this$setLinksListener.getContext(), R.color.colorTalvenixBlueText);
        LinkUtils.setLinksListener($this$setLinksListener, linksTexts, onLinkClicked, linkColor);

    }

}
