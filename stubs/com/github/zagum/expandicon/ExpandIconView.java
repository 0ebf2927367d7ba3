// Stand-in for Android-ExpandIcon (com.github.zagum:Android-ExpandIcon is not served on Maven Central): only the members this app calls.
package com.github.zagum.expandicon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A chevron that points down in state {@link #MORE} and up in state {@link #LESS}, turning from
 * one to the other (animated or at once).
 */
public class ExpandIconView extends View {

    public static final int MORE = 0;
    public static final int LESS = 1;

    private static final long ANIMATION_DURATION_MS = 150;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /** 0 is MORE (pointing down), 1 is LESS (pointing up). */
    private float mFraction = 0f;
    private ValueAnimator mAnimator;

    public ExpandIconView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Sets the state, {@link #MORE} or {@link #LESS}. */
    public void setState(int state, boolean animate) {
        final float target;
        if (state == MORE) {
            target = 0f;
        } else if (state == LESS) {
            target = 1f;
        } else {
            throw new IllegalArgumentException("Unknown state, must be one of MORE or LESS: " + state);
        }
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animate || mFraction == target) {
            mFraction = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(ANIMATION_DURATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(width, height);
        if (side <= 0) {
            return;
        }
        float stroke = Math.max(1f, side / 8f);
        mPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float halfWidth = side / 2f - stroke;
        float halfHeight = side / 4f;
        // The tip is below the ends when pointing down (fraction 0) and above them when pointing up.
        float tipOffset = halfHeight * (1f - 2f * mFraction);
        mPath.reset();
        mPath.moveTo(cx - halfWidth, cy - tipOffset);
        mPath.lineTo(cx, cy + tipOffset);
        mPath.lineTo(cx + halfWidth, cy - tipOffset);
        canvas.drawPath(mPath, mPaint);
    }
}
