/*
 * Reference to a life insurance linked to a mortgage, read from JSON as description, id and number
 * strings; Gson fills the private fields, and there are no setters.
 */
package nl.talvenix.app.models.mortgage.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LifeInsurancesItem {

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("number")
    @Expose
    private String number;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Prints number, description and id; null values show as null.
     */
    @Override
    public String toString() {
        return
                "LifeInsurancesItem{" +
                        "number = '" + number + '\'' +
                        ",description = '" + description + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
