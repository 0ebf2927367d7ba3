package nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome;

import com.google.gson.annotations.SerializedName;

/**
 * The "ResultsResponse" object of a ResultOutcome; its "Results" hold the risk profile and values.
 */
public class ResultsResponse {

	@SerializedName("Results")
	private Results results;

	public Results getResults(){
		return results;
	}
}
