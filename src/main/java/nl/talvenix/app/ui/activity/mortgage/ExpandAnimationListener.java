/*
 * Expands and collapses a view by fading its alpha and changing its layout height in the same
 * animation. The constructor registers a global layout listener that, on the next layout pass,
 * records the view's height, hides the view at alpha 0 and GONE, and unregisters itself.
 * updateVisibility toggles between show and hide but does nothing until that measurement has
 * happened. show grows the height from 0 to the measured value while fading in. hide shrinks the
 * height back to 0 while fading out and sets GONE at the end. The shown flag changes only when an
 * animation ends.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import nl.talvenix.app.ui.utils.AnimatorCallbacks;
import nl.talvenix.app.ui.utils.callbacks.Transformer;

public final class ExpandAnimationListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;

    private int height;
    private boolean shown = false;
    /**
     * Stays false until the first layout pass has recorded the height, which blocks toggling
     * before a height is known.
     */
    private boolean measured = false;

    public ExpandAnimationListener(View view) {
        this.view = view;

        ViewTreeObserver observer = view.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws when listeners are added or removed,
        // so both registration and removal check it first.
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(this);
        }
    }

    private void removeLayoutListener() {
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            // removeOnGlobalLayoutListener exists only from Jelly Bean; older versions need the
            // earlier method name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                vto.removeOnGlobalLayoutListener(this);
            } else {
                vto.removeGlobalOnLayoutListener(this);
            }
        }
    }

    public void show() {
        ViewPropertyAnimator animator = view.animate();
        AnimatorCallbacks callbacks = new AnimatorCallbacks();
        // The view becomes visible as the animation starts, so the growing height is seen from 0
        // upwards.
        callbacks.setOnStartListener(a -> view.setVisibility(View.VISIBLE));
        callbacks.setOnEndListener(a -> shown = true);

        animator
                .setListener(callbacks)
                .setInterpolator(new HeightInterpolator(f -> (int) (f * height)))
                .alpha(1.0f);
    }

    public void updateVisibility() {
        if (! measured) {
            return;
        }

        if (shown) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onGlobalLayout() {
        // The first layout pass gives the full height, so the view is measured visible and then
        // hidden at once.
        height = view.getHeight();
        measured = true;

        view.setAlpha(0.0f);
        view.setVisibility(View.GONE);

        removeLayoutListener();
    }

    public void hide() {
        ViewPropertyAnimator animator = view.animate();
        AnimatorCallbacks callbacks = new AnimatorCallbacks();
        callbacks.setOnEndListener(a -> {
            shown = false;
            view.setVisibility(View.GONE);
        });

        animator
                .setListener(callbacks)
                .setInterpolator(new HeightInterpolator(f -> (int) (height * (1 - f))))
                .alpha(0.0f);
    }

    // Linear interpolator that also resizes the view's height on every animation step
    private class HeightInterpolator extends LinearInterpolator {
        private final Transformer<Float, Integer> mapper;

        public HeightInterpolator(Transformer<Float, Integer> mapper) {
            this.mapper = mapper;
        }

        @Override
        public float getInterpolation(float input) {
            float ret = super.getInterpolation(input);
            // The mapper receives the raw input, which equals ret for a linear interpolator.
            int val = mapper.apply(input);
            ExpandAnimationListener.this.view.getLayoutParams().height = val;
            // Changing the layout params alone does not resize the view; requestLayout makes the
            // new height take effect.
            ExpandAnimationListener.this.view.requestLayout();
            return ret;
        }
    }
}
