/*
 * Compound button that inflates its layout into itself, centers its content, applies the header
 * spinner background and binds its text child with ButterKnife. Callers then change only its label
 * through setText.
 */
package nl.talvenix.app.ui.pension.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import nl.talvenix.app.R;

public class PensionFilterView extends LinearLayout {
    TextView text;

    public PensionFilterView(Context context) {
        this(context, null, 0);
    }

    public PensionFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PensionFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.pension_details_filter_button, this);
        setGravity(Gravity.CENTER);
        setBackground(context);
        // Binding must follow inflate, because it looks up the text child inside the inflated
        // layout.
        ButterKnife.bind(this);
    }

    private void setBackground(Context context) {
        ViewCompat.setBackground(this, ContextCompat.getDrawable(context, R.drawable.pension_details_header_spinner_bg));
    }

    /**
     * text is assigned by ButterKnife.bind in the constructor, so this works once construction has
     * finished.
     */
    public void setText(CharSequence text) {
        this.text.setText(text);
    }
}
