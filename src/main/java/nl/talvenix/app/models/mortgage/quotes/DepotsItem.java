package nl.talvenix.app.models.mortgage.quotes;

import b.a.b.x.Serialized;
import b.a.b.x.SerialName;

/**
 * Instances of this class shall be a member of a {@link Quote}'s depots list.
 *
 */
public class DepotsItem
{

    /**
     * The amount stays a raw String, and this class does no number parsing.
     */
    @Serialized
    @SerialName("amount")
	private String amount;

    @Serialized
    @SerialName("description")
	private String description;

	public String getAmount(){
		return amount;
	}

	public String getDescription(){
		return description;
	}


}
