package com.lorrovia.sdk.ubform.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.RatingBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Five whole stars in a colour of choice; tells the whole-star rating on every change. */
public class StarRatingBar extends RatingBar {

    /** Kotlin-style defaults: mask bit 2 takes attrs as null, bit 4 the default rating bar style. */
    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? android.R.attr.ratingBarStyle : defStyleAttr);
    }

    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        setStepSize(1f);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setStarColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
        setSecondaryProgressTintList(ColorStateList.valueOf(color));
    }

    public void setOnRatingBarChangeListener(Function1<? super Integer, Unit> listener) {
        super.setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.invoke(Math.round(rating)));
    }
}
