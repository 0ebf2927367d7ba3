package nl.talvenix.app.models.pension.ppi_pension.risk_profile_response;

import b.a.b.x.c_2;

/**
 * Holds one nested object whose key is capitalised, unlike the snake_case keys of its siblings.
 */
public class RiskProfileDetails {

    @c_2("ResultsDetailedResponse")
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
