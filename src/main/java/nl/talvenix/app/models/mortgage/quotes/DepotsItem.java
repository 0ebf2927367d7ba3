package nl.talvenix.app.models.mortgage.quotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Instances of this class shall be a member of a {@link Quote}'s depots list.
 *
 */
public class DepotsItem
{

    /**
     * The amount stays a raw String, and this class does no number parsing.
     */
    @Expose
    @SerializedName("amount")
	private String amount;

    @Expose
    @SerializedName("description")
	private String description;

	public String getAmount(){
		return amount;
	}

	public String getDescription(){
		return description;
	}


}
