/*
 * Gson model for one questionnaire item: a choice string, a number, and rainy and sunny objects
 * describing its two outcomes.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

public class QuestionItem{

	@SerializedName("rainy")
	private Rainy rainy;

	@SerializedName("choice")
	private String choice;

	@SerializedName("sunny")
	private Sunny sunny;

	/**
	 * The JSON key begins with "@", which cannot start a Java identifier, so only this annotation
	 * maps the key onto the field.
	 */
	@SerializedName("@number")
	private String number;

	public Rainy getRainy(){
		return rainy;
	}

	public String getChoice(){
		return choice;
	}

	public Sunny getSunny(){
		return sunny;
	}

	public String getNumber(){
		return number;
	}

	public void setRainy(Rainy rainy) {
		this.rainy = rainy;
	}

	public void setChoice(String choice) {
		this.choice = choice;
	}

	public void setSunny(Sunny sunny) {
		this.sunny = sunny;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
 	public String toString(){
		return 
			"QuestionItem{" + 
			"rainy = '" + rainy + '\'' + 
			",choice = '" + choice + '\'' + 
			",sunny = '" + sunny + '\'' + 
			",@number = '" + number + '\'' + 
			"}";
		}
}
