/*
 * Centered LinearLayout that inflates a filter-button layout into itself and paints a fixed
 * spinner-style background. It forwards text and error messages to the inflated TextView field
 * bound by ButterKnife.
 */
package nl.talvenix.app.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import nl.talvenix.app.R;

public class SpinnerButton extends LinearLayout {

    TextView text;

    public SpinnerButton(Context context) {
        this(context, null);
    }

    public SpinnerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, R.layout.pension_details_filter_button, this);

        setGravity(Gravity.CENTER);

        setBackground(context);

        // Binding must follow inflation, because the lookup of the text view searches the children
        // that inflate just added; setText and setError both dereference that field.
        ButterKnife.bind(this);
    }

    private void setBackground(Context context) {
        Drawable drawable =  ContextCompat.getDrawable(context, R.drawable.pension_details_header_spinner_bg);

        // setBackground(Drawable) exists only from API 16; older devices use the deprecated
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            //noinspection deprecation
            setBackgroundDrawable(drawable);
        }
    }

    public void setError(CharSequence string){
        text.setError(string);
    }

    public void setText(CharSequence string){
        text.setText(string);
    }
}
