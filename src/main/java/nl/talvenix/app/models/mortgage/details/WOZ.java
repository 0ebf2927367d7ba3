/*
 * Holds a reference date and a value as unparsed strings. Unlike the quotes-package Woz, which
 * only exposes a value through a getter, this class also has setters.
 */
package nl.talvenix.app.models.mortgage.details;

public class WOZ
{

	private String referenceDate;

	private String value;

	public String getReferenceDate(){
		return referenceDate;
	}

	public String getValue(){
		return value;
	}

	public void setReferenceDate(String referenceDate) {
		this.referenceDate = referenceDate;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
 	public String toString(){
		return 
			"WOZ{" + 
			"referenceDate = '" + referenceDate + '\'' + 
			",value = '" + value + '\'' + 
			"}";
		}
}
