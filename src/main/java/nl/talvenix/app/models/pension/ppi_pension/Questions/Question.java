package nl.talvenix.app.models.pension.ppi_pension.Questions;

import com.google.gson.annotations.SerializedName;

/**
 * Risk-tool answer to Initialization / Question / QuestionLast: {"QuestionResponse": {"Results":
 * {...}}}. A new Question (the failure placeholder) has a null questionResponse.
 */
public class Question {

    @SerializedName("QuestionResponse")
    private QuestionResponse questionResponse;

    public QuestionResponse getQuestionResponse() {
        return questionResponse;
    }
}
