/*
 * One feedback section bound by Gson: an active flag and a counter, which stay false and 0 when
 * their keys are missing.
 */
package nl.talvenix.app.services.feedback.models;

import com.google.gson.annotations.SerializedName;

public class FeedbackBouwdepot implements FeedbackSource {

    @SerializedName("active")
    private boolean active;

    @SerializedName("counter")
    private int counter;

    @Override
    public int getCounter() {
        return counter;
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
