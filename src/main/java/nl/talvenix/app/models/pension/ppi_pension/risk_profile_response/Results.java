/*
 * Top level of a risk-profile result as Gson reads it: the risk_profile and graph values as raw
 * strings, plus the nested scenario set. If the "scenarios" key is missing, that field stays null,
 * so callers must check it before reading any scenario amounts.
 */
package nl.talvenix.app.models.pension.ppi_pension.risk_profile_response;

import com.google.gson.annotations.SerializedName;

public class Results {

    @SerializedName("risk_profile")
    private String riskProfile;

    @SerializedName("scenarios")
    private Scenarios scenarios;

    @SerializedName("graph")
    private String graph;

    public String getGraph() {
        return graph;
    }

    public String getRiskProfile() {
        return riskProfile;
    }

    public Scenarios getScenarios() {
        return scenarios;
    }

    public void setGraph(String graph) {
        this.graph = graph;
    }

    public void setRiskProfile(String riskProfile) {
        this.riskProfile = riskProfile;
    }

    public void setScenarios(Scenarios scenarios) {
        this.scenarios = scenarios;
    }

    @Override
    public String toString() {
        return
                "Results{" +
                        "risk_profile = '" + riskProfile + '\'' +
                        ",scenarios = '" + scenarios + '\'' +
                        ",graph = '" + graph + '\'' +
                        "}";
    }
}
