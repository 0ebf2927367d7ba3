/*
 * Gson model holding two string values under the capitalised keys "PensionA" and "PensionB";
 * QuestionItem holds one of these under "rainy".
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

public class Rainy{

	@SerializedName("PensionB")
	private String pensionB;

	@SerializedName("PensionA")
	private String pensionA;

	public String getPensionB(){
		return pensionB;
	}

	public String getPensionA(){
		return pensionA;
	}

	public void setPensionB(String pensionB) {
		this.pensionB = pensionB;
	}

	public void setPensionA(String pensionA) {
		this.pensionA = pensionA;
	}

	@Override
 	public String toString(){
		return 
			"Rainy{" + 
			"pensionB = '" + pensionB + '\'' + 
			",pensionA = '" + pensionA + '\'' + 
			"}";
		}
}
