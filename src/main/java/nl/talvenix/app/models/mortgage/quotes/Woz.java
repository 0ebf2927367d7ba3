package nl.talvenix.app.models.mortgage.quotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The WOZ indicator of a {@link Quote}'s collateral.
 *
 */
public class Woz {

    /**
     * The only field. Unlike the details WOZ, there is no reference date.
     */
    @Expose
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

}
