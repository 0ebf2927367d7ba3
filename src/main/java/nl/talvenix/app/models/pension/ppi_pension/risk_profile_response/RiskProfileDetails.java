/*
 * Wrapper that Gson fills from a JSON object holding the single key "ResultsDetailedResponse". If
 * that key is absent, the field stays null, so getResultsDetailedResponse can return null.
 */
package nl.talvenix.app.models.pension.ppi_pension.risk_profile_response;

import com.google.gson.annotations.SerializedName;

public class RiskProfileDetails {

    @SerializedName("ResultsDetailedResponse")
    private ResultsDetailedResponse resultsDetailedResponse;

    public ResultsDetailedResponse getResultsDetailedResponse() {
        return resultsDetailedResponse;
    }

    public void setResultsDetailedResponse(ResultsDetailedResponse resultsDetailedResponse) {
        this.resultsDetailedResponse = resultsDetailedResponse;
    }

    @Override
    public String toString() {
        return
                "RiskProfileDetails{" +
                        "resultsDetailedResponse = '" + resultsDetailedResponse + '\'' +
                        "}";
    }
}
