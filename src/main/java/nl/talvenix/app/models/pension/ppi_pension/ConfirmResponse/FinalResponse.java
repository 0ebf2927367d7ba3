package nl.talvenix.app.models.pension.ppi_pension.ConfirmResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Risk-tool answer to Confirm: {"ConfirmResponse": {"Results": {...}}}. Like
 * Questions.QuestionResponse, the outer and inner object share this type: the outer one holds
 * confirmResponse, the inner one results. A new FinalResponse (the failure placeholder) holds
 * neither.
 */
public class FinalResponse {

    @SerializedName("ConfirmResponse")
    private FinalResponse confirmResponse;

    @SerializedName("Results")
    private Results results;

    public FinalResponse getConfirmResponse() {
        return confirmResponse;
    }

    public Results getResults() {
        return results;
    }
}
