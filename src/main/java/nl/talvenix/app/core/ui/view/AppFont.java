/*
 * The first apply fills the static typeface from that view's context and font-name string. Each
 * later view reuses it.
 */
package nl.talvenix.app.core.ui.view;

import android.graphics.Typeface;
import android.widget.TextView;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.utils.FontLoader;

/** The app's regular font, loaded once from the assets. */
final class AppFont {

    private static Typeface regular;

    private AppFont() {
    }

    static void apply(TextView view) {
        if (regular == null) {
            regular = FontLoader.loadTypeface(view.getContext(), view.getContext().getString(R.string.font_name_regular));
        }
        Typeface current = view.getTypeface();
        // The view's current style, such as bold, is kept on the new typeface; a view without a
        // typeface gets NORMAL.
        view.setTypeface(regular, current == null ? Typeface.NORMAL : current.getStyle());
    }
}
