/*
 * Frame layout that inflates the progress view layout and can replace its loading text from an XML
 * attribute. The two- and three-argument constructors repeat the same steps. Only the
 * three-argument one passes defStyleAttr to the superclass.
 */
package nl.talvenix.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.talvenix.app.R;

public class TalvenixProgressView extends FrameLayout {

    /**
     * This constructor inflates the layout and reads no attributes.
     */
    public TalvenixProgressView(Context context) {
        this(context, null);
    }

    /**
     * attrs may be null, as from the one-argument constructor. In that case the layout's text is
     * used unchanged.
     */
    public TalvenixProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.talvenix_progress_view, this, true);
        if (attrs != null) {
            // Index 0 is the first attribute of the TalvenixProgressView styleable; the String is
            // read out before recycling.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TalvenixProgressView, 0, 0);
            String loadingText = a.getString(0);
            a.recycle();
            // A missing or empty attribute keeps the text from the layout.
            if (loadingText != null && !loadingText.isEmpty()) {
                TextView textViewLoading = findViewById(R.id.textViewLoading);
                textViewLoading.setText(loadingText);
            }
        }
    }

    /**
     * Same steps as the two-argument constructor. defStyleAttr reaches FrameLayout but not the
     * attribute lookup, which passes 0 for both style arguments.
     */
    public TalvenixProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.talvenix_progress_view, this, true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TalvenixProgressView, 0, 0);
            String loadingText = a.getString(0);
            a.recycle();
            if (loadingText != null && !loadingText.isEmpty()) {
                TextView textViewLoading = findViewById(R.id.textViewLoading);
                textViewLoading.setText(loadingText);
            }
        }
    }
}
