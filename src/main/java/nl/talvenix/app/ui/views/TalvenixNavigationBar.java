/*
 * Frame layout that inflates the navigation bar layout into itself, binds its title TextView and
 * sets the title from android:text in XML. Every constructor goes through init, which inflates
 * before binding so that the title view can be found.
 */
package nl.talvenix.app.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import nl.talvenix.app.R;

public class TalvenixNavigationBar extends FrameLayout {

    protected TextView navbarTitle;

    public TalvenixNavigationBar(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public TalvenixNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TalvenixNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TalvenixNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_bar, this, true);
        ButterKnife.bind(this);
        // With no attribute set, as from the one-argument constructor, the layout's own title text
        // stays.
        if (attrs != null) {
            // The one-entry attribute array makes index 0 android:text. defStyleAttr and
            // defStyleRes are not passed in, so only the XML attributes and the theme supply the
            // value.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            if (a.hasValue(0)) {
                // Set only when the attribute is present. getText keeps any styling in the string.
                navbarTitle.setText(a.getText(0));
            }
            a.recycle();
        }
    }
}
