/*
 * Holds the android section of the askReviews block; Gson leaves it null when that key is absent.
 */
package nl.talvenix.app.services.feedback.models;

import com.google.gson.annotations.SerializedName;

public class AskReviews {

    @SerializedName("android")
    private Android android;

    public Android getAndroid() {
        return android;
    }
}
