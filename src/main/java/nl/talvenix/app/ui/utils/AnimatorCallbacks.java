/*
 * Adapts the four Animator listener events to optional single-argument callbacks. Each event
 * passes the animator to its callback when one is set, and does nothing otherwise. The setters
 * return the same instance, so they can be chained before the object is handed to an animator as
 * its listener.
 */
package nl.talvenix.app.ui.utils;

import android.animation.Animator;

import nl.talvenix.app.ui.utils.callbacks.UnaryCallback;

public final class AnimatorCallbacks implements Animator.AnimatorListener {
    private UnaryCallback<Animator> cancelCallback;
    private UnaryCallback<Animator> repeatCallback;
    private UnaryCallback<Animator> startCallback;
    private UnaryCallback<Animator> endCallback;

    /**
     * Replaces any earlier end callback; passing null turns the end event into a no-op.
     */
    public AnimatorCallbacks setOnEndListener(UnaryCallback<Animator> onEndListener) {
        this.endCallback = onEndListener;
        return this;
    }

    public AnimatorCallbacks setOnStartListener(UnaryCallback<Animator> onStartListener) {
        this.startCallback = onStartListener;
        return this;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (startCallback != null)
            startCallback.accept(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (endCallback != null)
            endCallback.accept(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (cancelCallback != null)
            cancelCallback.accept(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (repeatCallback != null)
            repeatCallback.accept(animation);
    }
}
