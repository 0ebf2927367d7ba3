/*
 * Gson-mapped details of one savings product: identifiers, descriptions, monetary values and the
 * rate as Strings, two permission flags, and a nested list of DepositAccountItem entries. Each
 * @SerializedName repeats its field name, so the wire keys stay fixed whatever the Java names
 * become. The accessors read and write the fields directly.
 */
package nl.talvenix.app.models.products.savings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavingsProductDetails {

	@SerializedName("totalValue")
	private String totalValue;

	@SerializedName("interestRate")
	private String interestRate;

	/**
	 * The key is singular but holds a list; Gson builds one DepositAccountItem per array element,
	 * and the field stays null if the key is missing.
	 */
	@SerializedName("depositAccount")
	private List<DepositAccountItem> depositAccount;

	@SerializedName("iban")
	private String iban;

	/**
	 * A missing flag stays false, so a response without it reports that action as not allowed.
	 */
	@SerializedName("transactionsAllowed")
	private boolean transactionsAllowed;

	@SerializedName("description")
	private String description;

	@SerializedName("accruedInterest")
	private String accruedInterest;

	@SerializedName("transferAllowed")
	private boolean transferAllowed;

	@SerializedName("userDefinedDescription")
	private String userDefinedDescription;

	/**
	 * Kept beside totalValue as a separate field; nothing here relates the two or sums them.
	 */
	@SerializedName("savingsAccountValue")
	private String savingsAccountValue;

	public String getAccruedInterest() {
		return accruedInterest;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this object.
	 */
	public List<DepositAccountItem> getDepositAccount() {
		return depositAccount;
	}

	public String getDescription() {
		return description;
	}

	public String getIban() {
		return iban;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public String getSavingsAccountValue() {
		return savingsAccountValue;
	}

	public String getTotalValue() {
		return totalValue;
	}

	public String getUserDefinedDescription() {
		return userDefinedDescription;
	}

	public boolean isTransactionsAllowed() {
		return transactionsAllowed;
	}

	public boolean isTransferAllowed() {
		return transferAllowed;
	}

	public void setAccruedInterest(String accruedInterest) {
		this.accruedInterest = accruedInterest;
	}

	public void setDepositAccount(List<DepositAccountItem> depositAccount) {
		this.depositAccount = depositAccount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public void setSavingsAccountValue(String savingsAccountValue) {
		this.savingsAccountValue = savingsAccountValue;
	}

	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}

	public void setTransactionsAllowed(boolean transactionsAllowed) {
		this.transactionsAllowed = transactionsAllowed;
	}

	public void setTransferAllowed(boolean transferAllowed) {
		this.transferAllowed = transferAllowed;
	}

	public void setUserDefinedDescription(String userDefinedDescription) {
		this.userDefinedDescription = userDefinedDescription;
	}

	@Override
	public String toString() {
		// depositAccount prints through the list's string form, which calls
		// DepositAccountItem.toString on each element.
		return 
				"SavingsProductDetails{" +
				"totalValue = '" + totalValue + '\'' + 
				",interestRate = '" + interestRate + '\'' + 
				",depositAccount = '" + depositAccount + '\'' + 
				",iban = '" + iban + '\'' + 
				",transactionsAllowed = '" + transactionsAllowed + '\'' + 
				",description = '" + description + '\'' + 
				",accruedInterest = '" + accruedInterest + '\'' + 
				",transferAllowed = '" + transferAllowed + '\'' + 
				",userDefinedDescription = '" + userDefinedDescription + '\'' + 
				",savingsAccountValue = '" + savingsAccountValue + '\'' + 
				"}";
	}
}
