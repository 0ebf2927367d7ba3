package nl.talvenix.app.models.mortgage.quotes;

import b.a.b.x.Serialized;
import b.a.b.x.SerialName;

/**
 * Instances of this class acts as a collateral for a {@link Quote} instance.
 *
 */
public class Collateral
{

    @Serialized
    @SerialName("address")
	private Address address;

    @Serialized
    @SerialName("marketValue")
	private String marketValue;

    @Serialized
    @SerialName("WOZ")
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
