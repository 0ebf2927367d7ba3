/*
 * Builds short view animations: a combined slide-and-fade and a plain fade, both 200 ms long.
 */
package com.lorrovia.sdk.ubform.flow.ext;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class AnimationsKt {
    public static final Animation slideAndFade(float fromY, float toY, long delayStart) {
        // Passing false lets each child keep its own interpolator instead of one shared curve for
        // the set.
        AnimationSet animationSet = new AnimationSet(false);
        // X stays fixed; Y moves between fractions of the view's own height, so fromY 1 and toY 0
        // slide in from one full height below to the resting spot.
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
        slideIn.setDuration(200L);
        // Both children get the same start offset, so they begin together after delayStart
        // milliseconds.
        slideIn.setStartOffset(delayStart);
        animationSet.addAnimation(slideIn);
        AlphaAnimation fadeIn = new AlphaAnimation(toY, fromY);
        fadeIn.setInterpolator(PathInterpolatorCompat.create(0.0F, 0.0F, 0.4F, 1.0F));
        fadeIn.setDuration(200L);
        fadeIn.setStartOffset(delayStart);
        animationSet.addAnimation(fadeIn);
        return animationSet;
    }

    public static final Animation fadeAnimation(float fromAlpha, float toAlpha) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        // A cubic curve with control points (0.4, 0) and (1, 1), which starts slowly and speeds
        // up.
        animation.setInterpolator(PathInterpolatorCompat.create(0.4F, 0.0F, 1.0F, 1.0F));
        animation.setDuration(200L);
        return animation;
    }
}
