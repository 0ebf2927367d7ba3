package nl.talvenix.app.models.mortgage.quotes;

import b.a.b.x.Serialized;
import b.a.b.x.SerialName;

import nl.talvenix.app.models.mortgage.details.InterestType;

/**
 * The member of a {@link Quote}'s loan parts list.
 *
 */
public class LoanPartsItem
{

    /**
     * Amounts, rates, durations and dates all stay raw Strings, with no parsing or validation
     * here.
     */
    @Serialized
    @SerialName("amount")
	private String amount;

    @Serialized
    @SerialName("description")
	private String description;

    @Serialized
    @SerialName("durationFixedInterestRatePeriod")
	private String durationFixedInterestRatePeriod;

    @Serialized
    @SerialName("durationLoanpart")
	private String durationLoanpart;

    @Serialized
    @SerialName("effectiveDate")
	private String effectiveDate;

    @Serialized
    @SerialName("endDateFixedInterestRatePeriod")
	private String endDateFixedInterestRatePeriod;

    @Serialized
    @SerialName("endDateLoanpart")
	private String endDateLoanpart;

    @Serialized
    @SerialName("interestRate")
	private String interestRate;

    /**
     * Uses the InterestType from the details package, so both kinds of loan part report the same
     * enum.
     */
    @Serialized
    @SerialName("interestType")
	private InterestType interestType;

    /**
     * A primitive, so it reads false unless something sets it. There is no null state for an
     * unknown flag.
     */
    @Serialized
    @SerialName("NHG")
	private boolean nHG;

    @Serialized
    @SerialName("redemptionDescription")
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
