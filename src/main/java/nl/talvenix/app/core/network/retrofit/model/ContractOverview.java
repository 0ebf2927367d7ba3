package nl.talvenix.app.core.network.retrofit.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "ContractOverview" object of PPIOverview (which nothing reads): the PPI contract's number,
 * employer, status and start date, all as text.
 */
@SuppressWarnings("unused")
public class ContractOverview
{

    @SerializedName("contractNumber")
    private String contractNumber;

    @SerializedName("employer")
    private String employer;

    @SerializedName("status")
    private String status;

    @SerializedName("startDate")
    private String startDate;

    public String getContractNumber() {
        return contractNumber;
    }

    public String getEmployer() {
        return employer;
    }

    public String getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }
}
