/*
 * Gson reads an active flag and two integer settings, afterLogin and recurring. Missing keys leave
 * the flag false and both integers 0.
 */
package nl.talvenix.app.services.feedback.models;

import com.google.gson.annotations.SerializedName;

public class Rating {

    @SerializedName("active")
    private boolean active;

    @SerializedName("afterLogin")
    private int afterLogin;

    @SerializedName("recurring")
    private int recurring;

    public int getAfterLogin() {
        return afterLogin;
    }

    public int getRecurring() {
        return recurring;
    }

    public boolean isActive() {
        return active;
    }
}
