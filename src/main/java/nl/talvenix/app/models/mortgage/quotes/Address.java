package nl.talvenix.app.models.mortgage.quotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The collateral address of a {@link Quote}. Any field is null when the key is missing.
 */
public class Address
{

    @Expose
    @SerializedName("streetAddress")
	private String streetAddress;

    @Expose
    @SerializedName("zipCode")
	private String zipCode;

    @Expose
    @SerializedName("city")
	private String city;

	public String getCity(){
		return city;
	}

	public String getStreetAddress(){
		return streetAddress;
	}

	public String getZipCode(){
		return zipCode;
	}
}
