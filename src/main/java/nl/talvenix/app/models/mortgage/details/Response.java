/*
 * Holds mortgage details as plain fields with one getter and one setter each and no checks, so
 * every value stays null until its setter runs. Amounts, the percentage and the date are kept as
 * strings that the class never parses or converts. The setters store the given list references as
 * they are, so later changes to a caller's list show through getBorrowers and getLoanParts.
 */
package nl.talvenix.app.models.mortgage.details;

import java.util.List;

public class Response
{

	private Advisor advisor;

	private List<BorrowersItem> borrowers;

	private Collateral collateral;

	private String description;

	private String effectiveDate;

	private String initialAmount;

	/**
	 * Elements are this package's LoanPartsItem type, not the quotes-package LoanPartsItem.
	 */
	private List<LoanPartsItem> loanParts;

	private String number;

	/**
	 * Kept beside initialAmount and redemptionAmount as a separate string; the class never relates
	 * or compares the three.
	 */
	private String prorestoAmount;

	private String redemptionAmount;

	private String redemptionPercentage;

	public Advisor getAdvisor(){
		return advisor;
	}

	public List<BorrowersItem> getBorrowers(){
		return borrowers;
	}

	public Collateral getCollateral(){
		return collateral;
	}

	public String getDescription(){
		return description;
	}

	public String getEffectiveDate(){
		return effectiveDate;
	}

	public String getInitialAmount(){
		return initialAmount;
	}

	public List<LoanPartsItem> getLoanParts(){
		return loanParts;
	}

	public String getNumber(){
		return number;
	}

	public String getProrestoAmount(){
		return prorestoAmount;
	}

	public String getRedemptionAmount(){
		return redemptionAmount;
	}

	public String getRedemptionPercentage(){
		return redemptionPercentage;
	}

	public void setAdvisor(Advisor advisor){
		this.advisor = advisor;
	}

	public void setBorrowers(List<BorrowersItem> borrowers){
		this.borrowers = borrowers;
	}

	public void setCollateral(Collateral collateral){
		this.collateral = collateral;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public void setEffectiveDate(String effectiveDate){
		this.effectiveDate = effectiveDate;
	}

	public void setInitialAmount(String initialAmount){
		this.initialAmount = initialAmount;
	}

	public void setLoanParts(List<LoanPartsItem> loanParts){
		this.loanParts = loanParts;
	}

	public void setNumber(String number){
		this.number = number;
	}

	public void setProrestoAmount(String prorestoAmount){
		this.prorestoAmount = prorestoAmount;
	}

	public void setRedemptionAmount(String redemptionAmount){
		this.redemptionAmount = redemptionAmount;
	}

	public void setRedemptionPercentage(String redemptionPercentage){
		this.redemptionPercentage = redemptionPercentage;
	}

	@Override
 	public String toString(){
		// Fields are printed in a different order from their declarations, starting with
		// redemptionAmount; lists and nested objects render through their own toString, and a null
		// field shows as 'null' inside the quotes.
		return 
			"Response{" + 
			"redemptionAmount = '" + redemptionAmount + '\'' + 
			",number = '" + number + '\'' + 
			",advisor = '" + advisor + '\'' + 
			",borrowers = '" + borrowers + '\'' + 
			",initialAmount = '" + initialAmount + '\'' + 
			",loanParts = '" + loanParts + '\'' + 
			",redemptionPercentage = '" + redemptionPercentage + '\'' + 
			",description = '" + description + '\'' + 
			",collateral = '" + collateral + '\'' + 
			",prorestoAmount = '" + prorestoAmount + '\'' + 
			",effectiveDate = '" + effectiveDate + '\'' + 
			"}";
		}
}
