/*
 * Wraps a Results block and, under the QuestionResponse key, another instance of this same class,
 * so Gson reads a nested envelope to whatever depth the JSON supplies.
 */
package nl.talvenix.app.models.pension.ppi_pension.Questions;

import com.google.gson.annotations.SerializedName;

public class QuestionResponse {
    @SerializedName("QuestionResponse")
    private QuestionResponse questionResponse;
    /**
     * Results here resolves to the class in this package, not the one under ConfirmResponse.
     */
    @SerializedName("Results")
    private Results results;

    public QuestionResponse getQuestionResponse() {
        return questionResponse;
    }

    public Results getResults() {
        return results;
    }

    public void setQuestionResponse(QuestionResponse questionResponse) {
        this.questionResponse = questionResponse;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * toString descends into each nested instance, so an object set as its own questionResponse
     * would recurse until the stack overflows.
     */
    @Override
    public String toString() {
        return
                "QuestionResponse{" +
                        "questionResponse = '" + questionResponse + '\'' +
                        ",results = '" + results + '\'' +
                        "}";
    }
}
