/*
 * Every constructor leads into the three-argument one, which builds the AppCompat button and then
 * replaces its typeface through AppFont.
 */
package nl.talvenix.app.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button in the app's regular font. */
public class ButtonWithCustomFont extends AppCompatButton {

    public ButtonWithCustomFont(Context context) {
        this(context, null);
    }

    public ButtonWithCustomFont(Context context, AttributeSet attrs) {
        // Passing the theme's buttonStyle as the default keeps normal button styling when the view
        // is inflated from XML.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ButtonWithCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppFont.apply(this);
    }
}
