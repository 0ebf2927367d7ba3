package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "profile_change_reasons" of the request Results: {"reason": ["...", "..."]}, the shape
 * FinalConfirmFragment sends.
 */
public class ProfileChangeReasons{

	@SerializedName("reason")
	private List<String> reason;

	public List<String> getReason(){
		return reason;
	}

	public void setReason(List<String> reason) {
		this.reason = reason;
	}
}
