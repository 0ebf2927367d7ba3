package com.lorrovia.sdk.ubform.flow.ext;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableFactory {
    private DrawableFactory() {
    }

    /** Loads a drawable; when tint is set, its own copy is tinted with the colour. */
    public static Drawable createDrawable(Context context, @DrawableRes int drawableRes, int color, boolean tint) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        if (tint) {
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }
}
