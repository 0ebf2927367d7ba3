/*
 * List row with a title, an arrow and a divider whose look follows the selected state on tablets.
 * The binding fills the views and reads isTablet and arrowWidth from resources. After that, every
 * setSelected call reapplies the title font and the divider's right margin.
 */
package nl.talvenix.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.utils.FontLoader;

public class ListItemView extends LinearLayout {

    CustomTalvenixTextView title;

    ImageView arrow;

    View divider;

    /**
     * Set by ListItemView_ViewBinding from resources, not from attributes, so both are in place
     * before updateState first runs.
     */
    boolean isTablet;
    int arrowWidth;

    public ListItemView(Context context) {
        this(context, null);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.list_item_view, this);
        ButterKnife.bind(this);
        setButtonText(readTitle(context, attrs, defStyle));
        // Runs once at construction so that the font and margin are applied before any selection
        // change.
        updateState();
    }

    private CharSequence readTitle(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ListItemView, defStyle, 0);
        try {
            return a.getText(0);
        } finally {
            a.recycle();
        }
    }

    public void setButtonText(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        updateState();
    }

    private void updateState() {
        updateTypeface();
        adjustDividerMargin();
    }

    private void updateTypeface() {
        // Phones always use the regular font. On tablets the title is regular when selected and
        // light otherwise.
        int fontRes = (!isTablet || isSelected())
                ? R.string.font_name_regular
                : R.string.font_name_light;
        String fontName = getContext().getString(fontRes);
        title.setTypeface(FontLoader.loadTypeface(getContext(), fontName));
    }

    private void adjustDividerMargin() {
        ViewGroup.LayoutParams originalParams = divider.getLayoutParams();
        // The copy keeps only the width and height. setMargins then sets all four margins, so any
        // left, top or bottom margin from the layout becomes 0.
        MarginLayoutParams marginParams = new MarginLayoutParams(originalParams);

        // On a tablet the divider gets arrowWidth pixels of right margin, for example 24px for a
        // 24px pointer width. On phones the margin is 0.
        int rightMargin = isTablet ? arrowWidth : 0;

        marginParams.setMargins(0, 0, rightMargin, 0);
        // Only width, height and the new margins reach the divider, so any weight or gravity it
        // had is not carried over.
        divider.setLayoutParams(new LinearLayout.LayoutParams(marginParams));
    }
}
