/*
 * Gson-mapped employment contract of one participant: participant number, employer name and
 * contract id, gross premium, part-time factor, offset, pension base and an active or inactive
 * status. Amounts are doubles, and the status is mapped from JSON strings through
 * EmployeeContractDetailsStatus. toString prints every field under its JSON key.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class EmployeeContractDetails{

   @SerializedName("participant_nr")
   private String participantNr;

   @SerializedName("gross_premium")
   private double grossPremium;

   @SerializedName("parttime_factor")
   private double parttimeFactor;

   /**
    * The field name and the JSON key are the same here; this class applies no unit or sign rule to
    * the value.
    */
   @SerializedName("offset")
   private double offset;

   @SerializedName("employer_name")
   private String employerName;

   @SerializedName("employer_contract_id")
   private String employerContractId;

   @SerializedName("pension_base")
   private double pensionBase;

   /**
    * A status string that matches neither enum name leaves this field null instead of failing the
    * parse.
    */
   @SerializedName("status")
   private EmployeeContractDetailsStatus status;

    public String getEmployerContractId(){
        return employerContractId;
    }

    public String getEmployerName(){
        return employerName;
    }

    public double getGrossPremium(){
        return grossPremium;
    }

    public double getOffset(){
        return offset;
    }

    public String getParticipantNr(){
        return participantNr;
    }

    public double getParttimeFactor(){
        return parttimeFactor;
    }

    public double getPensionBase(){
        return pensionBase;
    }

    public EmployeeContractDetailsStatus getStatus(){
        return status;
    }

    public void setEmployerContractId(String employerContractId){
        this.employerContractId = employerContractId;
    }

    public void setEmployerName(String employerName){
        this.employerName = employerName;
    }

    public void setGrossPremium(double grossPremium){
        this.grossPremium = grossPremium;
    }

    public void setOffset(double offset){
        this.offset = offset;
    }

    public void setParticipantNr(String participantNr){
        this.participantNr = participantNr;
    }

    public void setParttimeFactor(double parttimeFactor){
        this.parttimeFactor = parttimeFactor;
    }

    /**
     * Overload for int callers; the value widens to double, so setPensionBase(1200) stores 1200.0,
     * the same as the double setter.
     */
    public void setPensionBase(int pensionBase){
        this.pensionBase = pensionBase;
    }

    public void setPensionBase(double pensionBase){
        this.pensionBase = pensionBase;
    }

    public void setStatus(EmployeeContractDetailsStatus status){
        this.status = status;
    }

    @Override
 	public String toString(){
		return 
			"EmployeeContractDetails{" + 
			"participant_nr = '" + participantNr + '\'' +
			",gross_premium = '" + grossPremium + '\'' +
			",parttime_factor = '" + parttimeFactor + '\'' +
			",offset = '" + offset + '\'' +
			",employer_name = '" + employerName + '\'' +
			",employer_contract_id = '" + employerContractId + '\'' +
			",pension_base = '" + pensionBase + '\'' +
			",status = '" + status + '\'' + 
			"}";
		}
}
