/*
 * Compound view that inflates the header layout into itself as a vertical LinearLayout and sets
 * its title and shadow from XML attributes. ButterKnife fills title, back and shadow through
 * Header_ViewBinding before the attributes are applied, and both setters depend on those fields.
 */
package nl.talvenix.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.talvenix.app.R;

public class Header extends LinearLayout {

    TextView title;

    View back;

    View shadow;

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Header(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.header, this);
        // Must run before setTitle and setShadowVisible, which dereference the bound views.
        ButterKnife.bind(this);
        HeaderParams config = readAttributes(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        setTitle(config.title);
        setShadowVisible(config.showShadow);
    }


    private HeaderParams readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Header, defStyle, 0);
        try {
            // Index 0 of the Header styleable gives the title and index 1 the shadow switch. The
            // shadow shows unless the switch is set to false.
            String title = a.getString(0);
            boolean showShadow = a.getBoolean(1, true);
            return new HeaderParams(title, showShadow);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }
    }

    public void setShadowVisible(boolean showShadow) {
        this.shadow.setVisibility(showShadow ? View.VISIBLE : View.GONE);
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }
}
