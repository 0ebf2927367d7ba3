/*
 * Gson binds the four keyed sections of the android block to these fields. A section missing from
 * the JSON leaves its field null, so any getter here may return null.
 */
package nl.talvenix.app.services.feedback.models;

import com.google.gson.annotations.SerializedName;

public class Android {

    @SerializedName("rating")
    private Rating rating;

    /**
     * The three feedback sections implement FeedbackSource, so callers can handle them alike.
     */
    @SerializedName("feedbackBouwdepot")
    private FeedbackBouwdepot feedbackBouwdepot;

    @SerializedName("feedbackDamageClaim")
    private FeedbackDamageClaim feedbackDamageClaim;

    @SerializedName("feedbackWireTransfer")
    private FeedbackWireTransfer feedbackWireTransfer;

    public FeedbackBouwdepot getFeedbackBouwdepot() {
        return feedbackBouwdepot;
    }

    public FeedbackDamageClaim getFeedbackDamageClaim() {
        return feedbackDamageClaim;
    }

    public FeedbackWireTransfer getFeedbackWireTransfer() {
        return feedbackWireTransfer;
    }

    public Rating getRating() {
        return rating;
    }
}
