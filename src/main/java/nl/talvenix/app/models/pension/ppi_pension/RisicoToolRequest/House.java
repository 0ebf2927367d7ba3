/*
 * Gson model pairing the user's house answer with a value. Personal fills it from the answers'
 * house reply and getHouseWozValue, passing both through as strings unchanged.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

public class House{

	@SerializedName("question_house")
	private String questionHouse;

	@SerializedName("value")
	private String value;

	/**
	 * Neither argument is checked, so a null is stored as it is.
	 */
	public House(String questionHouse, String value) {
		this.questionHouse = questionHouse;
		this.value = value;
	}

	public String getQuestionHouse(){
		return questionHouse;
	}

	public String getValue(){
		return value;
	}

	public void setQuestionHouse(String questionHouse) {
		this.questionHouse = questionHouse;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
 	public String toString(){
		return 
			"House{" + 
			"question_house = '" + questionHouse + '\'' + 
			",value = '" + value + '\'' + 
			"}";
		}
}
