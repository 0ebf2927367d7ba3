package com.lorrovia.sdk.ubform.image.field.contract;

/** The view of a rating field (stars or moods). */
public interface RatingView {
    void populate();

    void refreshRating();
}
