package nl.talvenix.app.models.mortgage.quotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Instances of this class acts as a collateral for a {@link Quote} instance.
 *
 */
public class Collateral
{

    @Expose
    @SerializedName("address")
	private Address address;

    @Expose
    @SerializedName("marketValue")
	private String marketValue;

    @Expose
    @SerializedName("WOZ")
	private Woz woz;

	public Address getAddress(){
		return address;
	}

	public String getMarketValue(){
		return marketValue;
	}

	public Woz getWoz(){
		return woz;
	}


}
