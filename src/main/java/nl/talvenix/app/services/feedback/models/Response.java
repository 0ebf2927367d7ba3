/*
 * Root of the parsed reply. newInstance turns the JSONObject back into text and lets a new Gson
 * instance bind it to this class tree.
 */
package nl.talvenix.app.services.feedback.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Response {

    @SerializedName("askReviews")
    private AskReviews askReviews;

    public static Response newInstance(JSONObject response) {
        return new Gson().fromJson(response.toString(), Response.class);
    }

    public AskReviews getAskReviews() {
        return askReviews;
    }
}
