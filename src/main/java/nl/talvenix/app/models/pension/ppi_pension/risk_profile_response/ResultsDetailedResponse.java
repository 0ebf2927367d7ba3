package nl.talvenix.app.models.pension.ppi_pension.risk_profile_response;

import com.google.gson.annotations.SerializedName;

/**
 * The "ResultsDetailedResponse" object of RiskProfileDetails; its "Results" hold the risk profile
 * and the scenarios.
 */
public class ResultsDetailedResponse {

    @SerializedName("Results")
    private Results results;

    public Results getResults() {
        return results;
    }
}
