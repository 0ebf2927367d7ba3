/*
 * Rating field view that shows a star bar tied to a RatingPresenter. The bar is built on first
 * access and then reused. populate() loads the stored rating, adds the bar to the root layout,
 * colours it and attaches a listener. The listener writes each user change back to the presenter.
 * refreshRating() copies the presenter's rating back onto the bar.
 */
package com.lorrovia.sdk.ubform.fieldviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;

import com.lorrovia.sdk.ubform.customViews.StarRatingBar;
import com.lorrovia.sdk.ubform.image.field.contract.RatingView;
import com.lorrovia.sdk.ubform.image.field.presenter.RatingPresenter;
import com.lorrovia.sdk.ubform.field.text.BaseField;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * View for rating field.
 */
public final class RatingFieldView extends BaseField<RatingPresenter> implements RatingView {
    /**
     * Holds the StarRatingBar lazily; the factory in the constructor builds it on the first
     * getStarRatingBar() call.
     */
    private final Lazy ratingBar;

    public RatingFieldView(Context context, RatingPresenter presenter) {
        super(context, presenter);
        // Builds the star rating bar on first access and centers it horizontally
        final class RatingBarFactory extends Lambda<StarRatingBar> implements Function0<StarRatingBar> {
            @Override
            public final StarRatingBar invoke() {
                StarRatingBar starRatingBar = new StarRatingBar(context, null, 0, 6, null);
                // Centering this view happens as a side effect of the first access to the bar, not
                // when the view is constructed.
                RatingFieldView.this.setGravity(Gravity.CENTER_HORIZONTAL);
                return starRatingBar;
            }

            RatingBarFactory() {
                super(0);
            }
        }
        ratingBar = LazyKt.lazy(new RatingBarFactory());
    }


    @Override
    public void populate() {
        // A rating of -1 or lower counts as unset, so the bar keeps its own starting value.
        if (getFieldPresenter().getRating() > -1) {
            getStarRatingBar().setRating(getFieldPresenter().getRating());
        }
        getRootLayout().addView(getStarRatingBar());
        setStarsColor(getStarRatingBar());
        setStarsChangeListener(getStarRatingBar());
    }


    @Override
    public void refreshRating() {
        // Without this guard, calling getStarRatingBar() would build the bar before populate()
        // adds it to the layout.
        if (isCreated()) {
            getStarRatingBar().setRating(getFieldPresenter().getRating());
        }
    }

    private void setStarsChangeListener(StarRatingBar starRatingBar) {
        // Ratings below one are reset to one
        final class RatingChangeListener extends Lambda implements Function1 {
            public final void applyRating(int rating) {
                // For example, a rating of 3 goes straight to the presenter. A rating of 0 is
                // stored as 1, and the bar is set back to 1, so the view and presenter agree.
                if (rating >= 1) {
                    presenterOf(RatingFieldView.this).updateRating(rating);
                }
                else {
                    presenterOf(RatingFieldView.this).updateRating(1);
                    ratingBarOf(RatingFieldView.this).setRating(1);
                }
            }

            RatingChangeListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                // The bar reports the rating as a Number, and intValue() drops any fraction.
                // Unit.INSTANCE is the result that the Function1 contract expects.
                applyRating(((Number)o).intValue());
                return Unit.INSTANCE;
            }
        }
        starRatingBar.setOnRatingBarChangeListener(new RatingChangeListener());
    }

    private void setStarsColor(StarRatingBar starRatingBar) {
        // The accent colour is always applied. On Lollipop and later, a non-null theme rating
        // drawable also replaces the bar's progress drawable.
        starRatingBar.setStarColor(getFieldPresenter().getTheme().getColors().getAccent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getFieldPresenter().getTheme().getRatingDrawable(getContext()) != null) {
                Drawable progressDrawable = getFieldPresenter().getTheme().getRatingDrawable(getContext());
                starRatingBar.setProgressDrawable(progressDrawable);
            }
        }
    }

    private StarRatingBar getStarRatingBar() {
        return (StarRatingBar)ratingBar.getValue();
    }

    /**
     * Static accessors let the local listener class reach the presenter and the lazily built bar.
     */
    public static final RatingPresenter presenterOf(RatingFieldView view) {
        return view.getFieldPresenter();
    }

    public static final StarRatingBar ratingBarOf(RatingFieldView view) {
        return view.getStarRatingBar();
    }
}
