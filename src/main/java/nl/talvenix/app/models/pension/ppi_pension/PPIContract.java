package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of consumer/pensions/ppi/contract-overview. Only the name is read: a non-null name
 * means the customer has a PPI contract.
 */
public class PPIContract {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
