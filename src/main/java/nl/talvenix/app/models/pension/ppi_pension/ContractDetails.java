/*
 * Gson-mapped contract flags for whether the extra pension and the ANW hiaat options are offered,
 * plus the premium scale. Absent flags read as false and an absent premium scale reads as null.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class ContractDetails{

   /**
    * Only the SerializedName value decides which JSON key fills each field, so the Java names can
    * change without changing the parsed keys.
    */
   @SerializedName("extra_pension_option_available")
   private boolean extraPensionOptionAvailable;

   @SerializedName("anw_hiaat_option_available")
   private boolean anwHiaatOptionAvailable;

   @SerializedName("premium_scale")
   private PremiumScale premiumScale;

    public PremiumScale getPremiumScale(){
        return premiumScale;
    }

    public boolean isAnwHiaatOptionAvailable(){
        return anwHiaatOptionAvailable;
    }

    public boolean isExtraPensionOptionAvailable(){
        return extraPensionOptionAvailable;
    }

    public void setAnwHiaatOptionAvailable(boolean anwHiaatOptionAvailable){
        this.anwHiaatOptionAvailable = anwHiaatOptionAvailable;
    }

    public void setExtraPensionOptionAvailable(boolean extraPensionOptionAvailable){
        this.extraPensionOptionAvailable = extraPensionOptionAvailable;
    }

    public void setPremiumScale(PremiumScale premiumScale){
        this.premiumScale = premiumScale;
    }

    @Override
 	public String toString(){
		return 
			"ContractDetails{" + 
			"extra_pension_option_available = '" + extraPensionOptionAvailable + '\'' +
			",anw_hiaat_option_available = '" + anwHiaatOptionAvailable + '\'' +
			",premium_scale = '" + premiumScale + '\'' + 
			"}";
		}
}
