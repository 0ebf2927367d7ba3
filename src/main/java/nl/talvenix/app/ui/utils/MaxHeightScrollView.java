package nl.talvenix.app.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

/**
 * The Class MaxHeightScrollView.
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * The maxHeight.
     */
    private int maxHeight;

    /**
     * Instantiates a new max height scroll view.
     *
     * @param context the context
     */
    public MaxHeightScrollView(Context context) {
        this(context, null, 0);
    }

    /**
     * Gets the max height.
     *
     * @return the max height
     */
    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * On measure.
     *
     * @param widthMeasureSpec  the widthMeasureSpec
     * @param heightMeasureSpec the heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced rather than combined. The view may grow up to
        // maxHeight even when the parent offered less, and an EXACTLY height from the parent is
        // ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMaxHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * Sets the max height.
     *
     * @param maxHeight the new max height
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Instantiates a new max height scroll view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new max height scroll view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The cap defaults to the full display height in pixels, so without setMaxHeight the view
        // grows up to screen height.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        setMaxHeight(metrics.heightPixels);
    }
}
