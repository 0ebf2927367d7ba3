/*
 * One declaration in a depot's history as read from JSON: amount, date, description and status.
 * All are raw strings that no code here parses, so their formats are whatever the payload sends.
 */
package nl.talvenix.app.models.mortgage.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeclarationsItem {

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("status")
    @Expose
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each value is wrapped in single quotes and null prints as null, e.g. amount = 'null'.
     */
    @Override
    public String toString() {
        return
                "DeclarationsItem{" +
                        "date = '" + date + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",description = '" + description + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
