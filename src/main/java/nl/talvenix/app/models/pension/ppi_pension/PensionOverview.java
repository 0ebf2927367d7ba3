/*
 * Root of the PPI pension data, made of pension info, personal info and AOW info, each read from
 * its snake_case JSON key. PPIDetails holds one of these, and this class only stores and prints
 * its three parts.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class PensionOverview{

   @SerializedName("pension_info")
   private PensionInfo pensionInfo;

   @SerializedName("personal_info")
   private PersonalInfo personalInfo;

   @SerializedName("aow_info")
   private AowInfo aowInfo;

    public AowInfo getAowInfo(){
        return aowInfo;
    }

    public PensionInfo getPensionInfo(){
        return pensionInfo;
    }

    public PersonalInfo getPersonalInfo(){
        return personalInfo;
    }

    public void setAowInfo(AowInfo aowInfo){
        this.aowInfo = aowInfo;
    }

    public void setPensionInfo(PensionInfo pensionInfo){
        this.pensionInfo = pensionInfo;
    }

    public void setPersonalInfo(PersonalInfo personalInfo){
        this.personalInfo = personalInfo;
    }

    @Override
 	public String toString(){
		return 
			"PensionOverview{" + 
			"pension_info = '" + pensionInfo + '\'' +
			",personal_info = '" + personalInfo + '\'' +
			",aow_info = '" + aowInfo + '\'' + 
			"}";
		}
}
