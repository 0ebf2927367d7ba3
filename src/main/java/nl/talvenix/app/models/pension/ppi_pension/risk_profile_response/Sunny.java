/*
 * Gson model for the sunny scenario of a risk-profile response. It holds four string amounts under
 * the same keys as the other scenario classes.
 */
package nl.talvenix.app.models.pension.ppi_pension.risk_profile_response;

import com.google.gson.annotations.SerializedName;

/**
 * Not the Sunny in RisicoToolRequest, which holds PensionA and PensionB. The two classes share a
 * name but have different fields and JSON keys.
 */
public class Sunny{

	@SerializedName("talvenix")
	private String talvenix;

	@SerializedName("other")
	private String other;

	@SerializedName("total_gross")
	private String totalGross;

	@SerializedName("total_net")
	private String totalNet;

	public String getTalvenix(){
		return talvenix;
	}

	public String getOther(){
		return other;
	}

	public String getTotalGross(){
		return totalGross;
	}

	public String getTotalNet(){
		return totalNet;
	}

	public void setTalvenix(String talvenix) {
		this.talvenix = talvenix;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setTotalGross(String totalGross) {
		this.totalGross = totalGross;
	}

	public void setTotalNet(String totalNet) {
		this.totalNet = totalNet;
	}

	@Override
	public String toString(){
		return 
			"Sunny{" +
			"other = '" + other + '\'' +
			",total_gross = '" + totalGross + '\'' +
			",talvenix = '" + talvenix + '\'' +
			",total_net = '" + totalNet + '\'' +
			"}";
		}
}
