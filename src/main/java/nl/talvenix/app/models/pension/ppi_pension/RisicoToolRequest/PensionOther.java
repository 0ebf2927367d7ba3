/*
 * Gson model for the user's answer about other pensions plus an amount, both strings taken from
 * the financial answers. amount has no getter or setter, so only the constructor sets it, and only
 * Gson and toString read it.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

public class PensionOther{

	@SerializedName("question_pension_other")
	private String questionPensionOther;

	@SerializedName("amount")
	private String amount;

	public PensionOther(String questionPensionOther, String amount) {
		this.questionPensionOther = questionPensionOther;
		this.amount = amount;
	}

	public String getQuestionPensionOther(){
		return questionPensionOther;
	}

	public void setQuestionPensionOther(String questionPensionOther) {
		this.questionPensionOther = questionPensionOther;
	}

	@Override
 	public String toString(){
		return 
			"PensionOther{" + 
			"question_pension_other = '" + questionPensionOther + '\'' +
			",amount = '" + amount + '\'' +
			"}";
		}
}
