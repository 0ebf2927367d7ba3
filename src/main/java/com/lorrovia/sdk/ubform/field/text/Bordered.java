package com.lorrovia.sdk.ubform.field.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.sdk.form.model.FormField;

/**
 * Implemented by text fields that are drawn with a bordered background.
 */
public interface Bordered {

    /**
     * Holds the logic for background border creation for fields that implement
     * Bordered.
     */
    final class BorderDrawables {
        /**
         * Builds a transparent rounded rectangle whose stroke uses the theme's hint colour. The
         * field argument is not read. A new drawable is returned on each call, so fields never
         * share one instance.
         */
        @NonNull
        public static Drawable createBorder(Bordered field, @NonNull FormField theme, @NonNull Context context) {
            int borderColor = theme.getColors().getHint();

            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setStroke(context.getResources().getDimensionPixelSize(R.dimen.ub_element_border_stroke), borderColor);
            background.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.ub_element_border_radius));
            // The transparent fill keeps whatever sits behind the text box visible inside the
            // border.
            background.setColor(Color.TRANSPARENT);
            return background;
        }
    }
}
