/*
 * Gson maps the top-level JSON key "ResultsResponse" onto the single field, and toString delegates
 * to that nested object's own toString.
 */
package nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome;

import com.google.gson.annotations.SerializedName;

public class ResultOutcome{

	/**
	 * Gson leaves this null when the key is missing, so chained getter calls on it must expect
	 * null.
	 */
	@SerializedName("ResultsResponse")
	private ResultsResponse resultsResponse;

	public ResultsResponse getResultsResponse(){
		return resultsResponse;
	}

	public void setResultsResponse(ResultsResponse resultsResponse) {
		this.resultsResponse = resultsResponse;
	}

	@Override
 	public String toString(){
		return 
			"ResultOutcome{" + 
			"resultsResponse = '" + resultsResponse + '\'' + 
			"}";
		}
}
