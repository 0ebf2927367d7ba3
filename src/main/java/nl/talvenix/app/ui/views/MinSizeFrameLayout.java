/*
 * FrameLayout that enforces its minimum width and height while measuring and while laying out. It
 * widens the specs passed to FrameLayout when they fall below the minimum, then raises the
 * measured or laid-out bounds again if they still come out smaller.
 */
package nl.talvenix.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MinSizeFrameLayout extends FrameLayout {
    
    @Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	int newBottom = bottom;
    	// Only the bottom edge moves and top stays fixed, so a 40 px tall slot at top 10 with a
    	// 100 px minimum height gets bottom 110; the right edge is extended the same way.
    	if(bottom - top < getMinimumHeight())
    		newBottom = getMinimumHeight() + top;    	
    	super.onLayout(changed, left, top, right - left < getMinimumWidth()? left + getMinimumWidth() : right, newBottom);
    }

	/**
	 * Before the super call, a spec whose size is below the minimum becomes an EXACTLY spec of the
	 * minimum size, except for UNSPECIFIED specs, which already let the children choose any size.
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super first is needed so we get the dimensions the layout params in xml has set.
        super.onMeasure(
                MeasureSpec.getSize(widthMeasureSpec) < getMinimumWidth() && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED? MeasureSpec.EXACTLY + getMinimumWidth() : widthMeasureSpec,
                MeasureSpec.getSize(heightMeasureSpec) < getMinimumHeight() && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED? MeasureSpec.EXACTLY + getMinimumHeight() : heightMeasureSpec);

        // Override the dimensions made by the super call in case they are smaller than the minimum dimensions.
        if(getMeasuredWidth() < getMinimumWidth()) setMeasuredDimension(getMinimumWidth() + MeasureSpec.EXACTLY, heightMeasureSpec);
        if(getMeasuredHeight() < getMinimumHeight()) setMeasuredDimension(widthMeasureSpec, getMinimumHeight() + MeasureSpec.EXACTLY);
    }
    
    public MinSizeFrameLayout(Context context) {
        this(context, null);
    }

    public MinSizeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinSizeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
