/*
 * Gson-mapped AOW data: the age as whole years plus months, and the retirement date as a String.
 * Numbers missing from the JSON leave the ints at 0.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class AowInfo{

   @SerializedName("aow_age_month")
   private int aowAgeMonth;

   @SerializedName("aow_age_year")
   private int aowAgeYear;

   @SerializedName("aow_retirement_date")
   private String aowRetirementDate;

    public int getAowAgeMonth(){
        return aowAgeMonth;
    }

    public int getAowAgeYear(){
        return aowAgeYear;
    }

    public String getAowRetirementDate(){
        return aowRetirementDate;
    }

    public void setAowAgeMonth(int aowAgeMonth){
        this.aowAgeMonth = aowAgeMonth;
    }

    public void setAowAgeYear(int aowAgeYear){
        this.aowAgeYear = aowAgeYear;
    }

    public void setAowRetirementDate(String aowRetirementDate){
        this.aowRetirementDate = aowRetirementDate;
    }

    @Override
 	public String toString(){
		return 
			"AowInfo{" + 
			"aow_age_year = '" + aowAgeYear + '\'' +
			",aow_age_month = '" + aowAgeMonth + '\'' +
			",aow_retirement_date = '" + aowRetirementDate + '\'' +
			"}";
		}
}
