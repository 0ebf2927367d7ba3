/*
 * Mutable holder of one investment product's details: account identifiers, descriptions, monetary
 * values as Strings, two permission flags and the list of FundsItem holdings. Values are stored
 * and returned by direct field access with no conversion. toString nests each fund's own toString
 * through the list's string form.
 */
package nl.talvenix.app.models.products.investments;

import java.util.List;

public class InvestmentsProductDetails {
	/**
	 * The amounts and the rate are kept as raw Strings; any parsing or formatting is up to the
	 * caller.
	 */
	private String totalValue;
	private String interestRate;
	private String portfolioAccountValue;
	private String iban;
	/**
	 * Both flags default to false until set, so an object that is never filled in reports neither
	 * transactions nor transfers as allowed.
	 */
	private boolean transactionsAllowed;
	private String description;
	private String accruedInterest;
	/**
	 * The list reference is stored and returned as is, not copied, so changes made through
	 * getFunds alter this object's contents; it is null until setFunds is called.
	 */
	private List<FundsItem> funds;
	private boolean transferAllowed;
	private String cashAccountValue;
	private String investmentAccountNumber;
	private String userDefinedDescription;

	public String getAccruedInterest() {
		return accruedInterest;
	}

	public String getCashAccountValue() {
		return cashAccountValue;
	}

	public String getDescription() {
		return description;
	}

	public List<FundsItem> getFunds() {
		return funds;
	}

	public String getIban() {
		return iban;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public String getInvestmentAccountNumber() {
		return investmentAccountNumber;
	}

	public String getPortfolioAccountValue() {
		return portfolioAccountValue;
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

	public void setCashAccountValue(String cashAccountValue) {
		this.cashAccountValue = cashAccountValue;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFunds(List<FundsItem> funds) {
		this.funds = funds;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public void setInvestmentAccountNumber(String investmentAccountNumber) {
		this.investmentAccountNumber = investmentAccountNumber;
	}

	public void setPortfolioAccountValue(String portfolioAccountValue) {
		this.portfolioAccountValue = portfolioAccountValue;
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
		// Labels the output Response; the booleans appear in quotes like the Strings, and a null
		// funds list prints as null.
		return 
				"Response{" +
				"totalValue = '" + totalValue + '\'' + 
				",interestRate = '" + interestRate + '\'' + 
				",portfolioAccountValue = '" + portfolioAccountValue + '\'' + 
				",iban = '" + iban + '\'' + 
				",transactionsAllowed = '" + transactionsAllowed + '\'' + 
				",description = '" + description + '\'' + 
				",accruedInterest = '" + accruedInterest + '\'' + 
				",funds = '" + funds + '\'' + 
				",transferAllowed = '" + transferAllowed + '\'' + 
				",cashAccountValue = '" + cashAccountValue + '\'' + 
				",investmentAccountNumber = '" + investmentAccountNumber + '\'' + 
				",userDefinedDescription = '" + userDefinedDescription + '\'' + 
				"}";
		}
}
