/*
 * Read-only model of one quote loan part that Gson fills by reflection. Each field carries @Expose
 * and a @SerializedName key, and because there are no setters, values come only from
 * deserialization. Amounts, rates, durations and dates stay as raw JSON strings.
 * LoanPartsItemWrapper.QuoteInstance reads these getters and returns null for the term fields,
 * which this type lacks.
 */
package nl.talvenix.app.models.mortgage.quotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.talvenix.app.models.mortgage.details.InterestType;

/**
 * The member of a {@link Quote}'s loan parts list.
 *
 */
public class LoanPartsItem
{

    @Expose
    @SerializedName("amount")
	private String amount;

    @Expose
    @SerializedName("description")
	private String description;

    /**
     * LoanPartsItemWrapper has no getter for durationFixedInterestRatePeriod or durationLoanpart,
     * so these two durations are not exposed through the wrapper.
     */
    @Expose
    @SerializedName("durationFixedInterestRatePeriod")
	private String durationFixedInterestRatePeriod;

    @Expose
    @SerializedName("durationLoanpart")
	private String durationLoanpart;

    @Expose
    @SerializedName("effectiveDate")
	private String effectiveDate;

    @Expose
    @SerializedName("endDateFixedInterestRatePeriod")
	private String endDateFixedInterestRatePeriod;

    @Expose
    @SerializedName("endDateLoanpart")
	private String endDateLoanpart;

    @Expose
    @SerializedName("interestRate")
	private String interestRate;

    /**
     * This uses the details package's InterestType, so quote and mortgage loan parts return the
     * same type through LoanPartsItemWrapper.getInterestType.
     */
    @Expose
    @SerializedName("interestType")
	private InterestType interestType;

    /**
     * This is a primitive boolean, so a missing NHG key leaves it false rather than null. The
     * annotation maps the uppercase JSON key onto the field nHG.
     */
    @Expose
    @SerializedName("NHG")
	private boolean nHG;

    @Expose
    @SerializedName("redemptionDescription")
	private String redemptionDescription;

	public String getAmount(){
		return amount;
	}

	public String getDescription(){
		return description;
	}

	public String getDurationFixedInterestRatePeriod(){
		return durationFixedInterestRatePeriod;
	}

	public String getDurationLoanpart(){
		return durationLoanpart;
	}

	public String getEffectiveDate(){
		return effectiveDate;
	}

	public String getEndDateFixedInterestRatePeriod(){
		return endDateFixedInterestRatePeriod;
	}

	public String getEndDateLoanpart(){
		return endDateLoanpart;
	}

	public String getInterestRate(){
		return interestRate;
	}

	public InterestType getInterestType(){
		return interestType;
	}

	public boolean isNHG(){
		return nHG;
	}

	public String getRedemptionDescription(){
		return redemptionDescription;
	}

}
