/*
 * Pairs a term composition type with a term interest amount as two unvalidated strings that stay
 * null until set. toString wraps both in quotes, so a missing value prints as 'null'.
 */
package nl.talvenix.app.models.mortgage.details;

public class TermComposition{

	private String termCompositionType;

	private String termInterestAmount;

	public String getTermCompositionType(){
		return termCompositionType;
	}

	public String getTermInterestAmount(){
		return termInterestAmount;
	}

	public void setTermCompositionType(String termCompositionType) {
		this.termCompositionType = termCompositionType;
	}

	public void setTermInterestAmount(String termInterestAmount) {
		this.termInterestAmount = termInterestAmount;
	}

	@Override
 	public String toString(){
		return 
			"TermComposition{" + 
			"termCompositionType = '" + termCompositionType + '\'' + 
			",termInterestAmount = '" + termInterestAmount + '\'' + 
			"}";
		}
}
