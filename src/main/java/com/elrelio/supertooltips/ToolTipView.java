/*
 * Shows a tooltip as a vertical stack of an up arrow, the content box and a down arrow. setToolTip
 * colours the parts, adopts the content view and registers a pre-draw listener. onPreDraw then
 * picks a side of the anchor, clamps box and arrow inside the parent, shows one arrow and starts
 * the animation. A click is only passed on to the listener.
 */
package com.elrelio.supertooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A tooltip on screen: the content in a coloured box with an arrow at the anchor view. It sits
 * below the anchor when it fits there, otherwise above it, and stays inside its parent.
 */
public class ToolTipView extends LinearLayout implements ViewTreeObserver.OnPreDrawListener, View.OnClickListener {

    public interface OnToolTipViewClickedListener {
        void onToolTipViewClicked(ToolTipView toolTipView);
    }

    private final ArrowView topArrow;
    private final ArrowView bottomArrow;
    private final FrameLayout contentHolder;
    private ToolTip toolTip;
    private View anchor;
    /**
     * Set once onPreDraw has placed the view; setToolTip clears it so the next pre-draw places it
     * again.
     */
    private boolean positioned;
    private OnToolTipViewClickedListener listener;

    public ToolTipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12 dp in pixels: at density 2 each arrow is 48 by 24 px.
        int arrowSize = (int) (12 * context.getResources().getDisplayMetrics().density);
        topArrow = new ArrowView(context, true);
        bottomArrow = new ArrowView(context, false);
        contentHolder = new FrameLayout(context);
        addView(topArrow, new LayoutParams(arrowSize * 2, arrowSize));
        addView(contentHolder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomArrow, new LayoutParams(arrowSize * 2, arrowSize));
        setOnClickListener(this);
    }

    public void setToolTip(ToolTip toolTip, View anchor) {
        this.toolTip = toolTip;
        this.anchor = anchor;
        GradientDrawable background = new GradientDrawable();
        background.setColor(toolTip.getColor());
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        contentHolder.setBackground(background);
        topArrow.paint.setColor(toolTip.getColor());
        bottomArrow.paint.setColor(toolTip.getColor());
        if (toolTip.hasShadow()) {
            setElevation(6 * getResources().getDisplayMetrics().density);
        }
        View content = toolTip.getContentView();
        if (content != null) {
            // A view may have only one parent, so the content leaves any earlier one first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentHolder.addView(content);
        }
        positioned = false;
        // Placing needs the measured sizes of this view, its parent and the anchor, which exist by
        // the pre-draw pass.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void setOnToolTipViewClickedListener(OnToolTipViewClickedListener listener) {
        this.listener = listener;
    }

    /** Takes the tooltip off the screen. */
    public void remove() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    @Override
    public boolean onPreDraw() {
        // Unregistered first so placing runs once per registration; returning true lets the frame
        // draw.
        getViewTreeObserver().removeOnPreDrawListener(this);
        if (positioned || !(getParent() instanceof View)) {
            return true;
        }
        positioned = true;
        View parent = (View) getParent();
        int[] anchorLocation = new int[2];
        int[] parentLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        parent.getLocationOnScreen(parentLocation);
        int anchorX = anchorLocation[0] - parentLocation[0];
        int anchorY = anchorLocation[1] - parentLocation[1];
        int anchorCenter = anchorX + anchor.getWidth() / 2;

        // Below when it fits under the anchor, or when the anchor is too near the top to fit
        // above. Example: parent 1000 high, anchor at y 800 and 100 high, tooltip 150 high: 1050
        // exceeds 1000 and 800 is not under 150, so it goes above at y 650.
        boolean below = anchorY + anchor.getHeight() + getHeight() <= parent.getHeight() || anchorY < getHeight();
        // INVISIBLE rather than GONE keeps both arrows' space, so the height used for the choice
        // stays right after it.
        topArrow.setVisibility(below ? VISIBLE : INVISIBLE);
        bottomArrow.setVisibility(below ? INVISIBLE : VISIBLE);
        // Centred on the anchor, then kept inside the parent; a tooltip wider than the parent gets
        // 0. Example: centre 50, width 300: 50 − 150 = −100 becomes 0.
        float x = Math.max(0, Math.min(anchorCenter - getWidth() / 2, parent.getWidth() - getWidth()));
        float y = below ? anchorY + anchor.getHeight() : anchorY - getHeight();
        setX(x);
        setY(y);
        // With centre 50, x 0 and a 48 px arrow this gives 26, putting the arrow's middle on 50.
        float arrowX = Math.max(0, Math.min(anchorCenter - x - topArrow.getWidth() / 2f, getWidth() - topArrow.getWidth()));
        topArrow.setX(arrowX);
        bottomArrow.setX(arrowX);

        switch (toolTip.getAnimationType()) {
            case FROM_MASTER_VIEW:
                // The pivot is the arrow's tip, on the top edge when below and the bottom edge
                // when above.
                setPivotX(arrowX + topArrow.getWidth() / 2f);
                setPivotY(below ? 0 : getHeight());
                setScaleX(0f);
                setScaleY(0f);
                animate().scaleX(1f).scaleY(1f).setDuration(200);
                break;
            case FROM_TOP:
                // setY above set this translation, so the slide ends where setY placed the view.
                float targetTranslationY = getTranslationY();
                setTranslationY(targetTranslationY - getHeight());
                setAlpha(0f);
                animate().translationY(targetTranslationY).alpha(1f).setDuration(200);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onToolTipViewClicked(this);
        }
    }

    /**
     * Fills a triangle over its bounds, apex at top centre when pointsUp, else bottom centre;
     * setToolTip colours its paint.
     */
    private static class ArrowView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean pointsUp;
        private final Path path = new Path();

        ArrowView(Context context, boolean pointsUp) {
            super(context);
            this.pointsUp = pointsUp;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            path.moveTo(0, pointsUp ? h : 0);
            path.lineTo(w / 2f, pointsUp ? 0 : h);
            path.lineTo(w, pointsUp ? h : 0);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
