/*
 * Gson-mapped holder for one deposit account inside a savings product. Each @SerializedName
 * repeats its field name, so the JSON keys stay fixed even if a Java field is renamed. Every value
 * is a String apart from the active flag.
 */
package nl.talvenix.app.models.products.savings;

import com.google.gson.annotations.SerializedName;

public class DepositAccountItem {

	@SerializedName("accruedInterest")
	private String accruedInterest;

	/**
	 * A missing active key leaves this at false.
	 */
	@SerializedName("active")
	private boolean active;

	@SerializedName("description")
	private String description;

	/**
	 * endDate is a raw String; no date format is checked here.
	 */
	@SerializedName("endDate")
	private String endDate;

	@SerializedName("interestRate")
	private String interestRate;

	@SerializedName("number")
	private String number;

	@SerializedName("value")
	private String value;

	public String getAccruedInterest() {
		return accruedInterest;
	}

	public String getDescription() {
		return description;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public String getNumber() {
		return number;
	}

	public String getValue() {
		return value;
	}

	public boolean isActive() {
		return active;
	}

	public void setAccruedInterest(String accruedInterest) {
		this.accruedInterest = accruedInterest;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Prints active in quotes like the String fields, in an order that differs from the
		// declarations.
		return 
				"DepositAccountItem{" +
				"interestRate = '" + interestRate + '\'' + 
				",number = '" + number + '\'' + 
				",endDate = '" + endDate + '\'' + 
				",description = '" + description + '\'' + 
				",accruedInterest = '" + accruedInterest + '\'' + 
				",active = '" + active + '\'' + 
				",value = '" + value + '\'' + 
				"}";
	}
}
