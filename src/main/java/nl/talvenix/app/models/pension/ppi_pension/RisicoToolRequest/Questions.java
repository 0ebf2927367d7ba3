/*
 * Wraps the list of questionnaire items under the JSON key "question"; the list stays null, not
 * empty, when that key is absent.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Questions{

	@SerializedName("question")
	private List<QuestionItem> question;

	public List<QuestionItem> getQuestion(){
		return question;
	}

	public void setQuestion(List<QuestionItem> question) {
		this.question = question;
	}

	@Override
 	public String toString(){
		return 
			"Questions{" + 
			"question = '" + question + '\'' + 
			"}";
		}
}
