/*
 * Gson model wrapping a single ContractOverview object found under the JSON key ContractOverview.
 * toString embeds that object's own toString between quotes, or null when the key was absent.
 */
package nl.talvenix.app.core.network.retrofit.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PPIOverview
{
    @SerializedName("ContractOverview")
    private ContractOverview contractOverview;

    public ContractOverview getContractOverview() {
        return contractOverview;
    }

    public void setContractOverview(ContractOverview contractOverview) {
        this.contractOverview = contractOverview;
    }

    @Override
    public String toString() {
        return
                "PPIOverview{" +
                        "contractOverview = '" + contractOverview + '\'' +
                        "}";
    }
}
