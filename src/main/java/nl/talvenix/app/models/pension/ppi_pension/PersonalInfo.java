/*
 * Gson-mapped personal data: marital status, birth date, pension number and a nested Salary, with
 * getters, setters and a toString.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class PersonalInfo{

   /**
    * The marital status is a plain String, not an enum, so any value the JSON carries is accepted.
    */
   @SerializedName("marital_status")
   private String maritalStatus;

   /**
    * The birth date is kept as the raw JSON String; no date type or format is applied here.
    */
   @SerializedName("date_of_birth")
   private String dateOfBirth;

   @SerializedName("salary")
   private Salary salary;

   @SerializedName("pension_nr")
   private String pensionNr;

    public String getDateOfBirth(){
        return dateOfBirth;
    }

    public String getMaritalStatus(){
        return maritalStatus;
    }

    public String getPensionNr(){
        return pensionNr;
    }

    public Salary getSalary(){
        return salary;
    }

    public void setDateOfBirth(String dateOfBirth){
        this.dateOfBirth = dateOfBirth;
    }

    public void setMaritalStatus(String maritalStatus){
        this.maritalStatus = maritalStatus;
    }

    public void setPensionNr(String pensionNr){
        this.pensionNr = pensionNr;
    }

    public void setSalary(Salary salary){
        this.salary = salary;
    }

    @Override
 	public String toString(){
		return 
			"PersonalInfo{" + 
			"marital_status = '" + maritalStatus + '\'' +
			",date_of_birth = '" + dateOfBirth + '\'' +
			",salary = '" + salary + '\'' +
			",pension_nr = '" + pensionNr + '\'' + 
			"}";
		}
}
