package nl.talvenix.app.models.mortgage.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The item type of a {@link Mortgage}'s borrowers list.
 */
public class BorrowersItem {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
