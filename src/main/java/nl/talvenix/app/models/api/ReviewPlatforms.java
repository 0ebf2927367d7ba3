/*
 * Splits review settings by platform. The iOS entry is mapped from the JSON key "iOS" and uses
 * ReviewGroup, while android uses its own type.
 */
package nl.talvenix.app.models.api;

import com.google.gson.annotations.SerializedName;

import nl.talvenix.app.services.feedback.models.Android;

/**
 * Android and iOS platform models wrapper
 */
public class ReviewPlatforms {
    private Android android;

    @SerializedName("iOS")
    private ReviewGroup ios;

    public Android getAndroid() {
        return android;
    }

    public ReviewGroup getIos() {
        return ios;
    }
}
