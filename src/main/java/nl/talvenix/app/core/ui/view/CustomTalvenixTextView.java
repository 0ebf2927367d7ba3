/*
 * Every constructor leads into the three-argument one, which builds the AppCompat text view and
 * then replaces its typeface through AppFont.
 */
package nl.talvenix.app.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view in the app's regular font. */
public class CustomTalvenixTextView extends AppCompatTextView {

    public CustomTalvenixTextView(Context context) {
        this(context, null);
    }

    public CustomTalvenixTextView(Context context, AttributeSet attrs) {
        // Passing the theme's textViewStyle as the default keeps normal text styling when the view
        // is inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTalvenixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppFont.apply(this);
    }
}
