/*
 * Request-side holder for two pension values, kept as strings under the keys "PensionA" and
 * "PensionB". A response class in a sibling package has the same simple name but different fields.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

public class Sunny{

	@SerializedName("PensionA")
	private String pensionA;

	@SerializedName("PensionB")
	private String pensionB;

	public String getPensionA(){
		return pensionA;
	}

	public String getPensionB(){
		return pensionB;
	}

	public void setPensionA(String pensionA) {
		this.pensionA = pensionA;
	}

	public void setPensionB(String pensionB) {
		this.pensionB = pensionB;
	}

	@Override
	public String toString(){
		return 
			"Sunny{" + 
			"pensionB = '" + pensionB + '\'' +
			",pensionA = '" + pensionA + '\'' + 
			"}";
		}
	}
