/*
 * Gson-mapped pension figures: accrued capital and its date, pension age in years and months, a
 * guarantee percentage and flag, a net-pension flag, the asset manager and a melding code. Numbers
 * are read as int or double and dates and codes as Strings; toString prints every field under its
 * JSON key.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class PensionDetails{

   /**
    * The date stays an unparsed String; no format is checked here.
    */
   @SerializedName("date_accrued_capital")
   private String dateAccruedCapital;

   @SerializedName("melding_code")
   private String meldingCode;

   /**
    * The pension age is split into a year count and a month count, both 0 when the JSON omits
    * them.
    */
   @SerializedName("pension_age_month")
   private int pensionAgeMonth;

   /**
    * Stored as a double with no range check, so this class does not settle whether 5 or 0.05
    * stands for five percent.
    */
   @SerializedName("garant_pension_percentage")
   private double garantPensionPercentage;

   /**
    * Independent of garantPensionPercentage; nothing here keeps the flag and the percentage
    * consistent.
    */
   @SerializedName("has_garantie_pension")
   private boolean hasGarantiePension;

   @SerializedName("pension_capital")
   private double pensionCapital;

   @SerializedName("pension_age_year")
   private int pensionAgeYear;

   @SerializedName("has_net_pension")
   private boolean hasNetPension;

   @SerializedName("asset_manager")
   private String assetManager;

    public String getAssetManager(){
        return assetManager;
    }

    public String getDateAccruedCapital(){
        return dateAccruedCapital;
    }

    public double getGarantPensionPercentage(){
        return garantPensionPercentage;
    }

    public String getMeldingCode(){
        return meldingCode;
    }

    public int getPensionAgeMonth(){
        return pensionAgeMonth;
    }

    public int getPensionAgeYear(){
        return pensionAgeYear;
    }

    public double getPensionCapital(){
        return pensionCapital;
    }

    /**
     * The getter keeps the has prefix after is, following the field name.
     */
    public boolean isHasGarantiePension(){
        return hasGarantiePension;
    }

    public boolean isHasNetPension(){
        return hasNetPension;
    }

    public void setAssetManager(String assetManager){
        this.assetManager = assetManager;
    }

    public void setDateAccruedCapital(String dateAccruedCapital){
        this.dateAccruedCapital = dateAccruedCapital;
    }

    /**
     * Int overload; setGarantPensionPercentage(3) stores 3.0, the same as the double setter.
     */
    public void setGarantPensionPercentage(int garantPensionPercentage){
        this.garantPensionPercentage = garantPensionPercentage;
    }

    public void setGarantPensionPercentage(double garantPensionPercentage){
        this.garantPensionPercentage = garantPensionPercentage;
    }

    public void setHasGarantiePension(boolean hasGarantiePension){
        this.hasGarantiePension = hasGarantiePension;
    }

    public void setHasNetPension(boolean hasNetPension){
        this.hasNetPension = hasNetPension;
    }

    public void setMeldingCode(String meldingCode){
        this.meldingCode = meldingCode;
    }

    public void setPensionAgeMonth(int pensionAgeMonth){
        this.pensionAgeMonth = pensionAgeMonth;
    }

    public void setPensionAgeYear(int pensionAgeYear){
        this.pensionAgeYear = pensionAgeYear;
    }

    public void setPensionCapital(double pensionCapital){
        this.pensionCapital = pensionCapital;
    }

    @Override
 	public String toString(){
		return 
			"PensionDetails{" + 
			"date_accrued_capital = '" + dateAccruedCapital + '\'' +
			",melding_code = '" + meldingCode + '\'' +
			",pension_age_month = '" + pensionAgeMonth + '\'' +
			",garant_pension_percentage = '" + garantPensionPercentage + '\'' +
			",has_garantie_pension = '" + hasGarantiePension + '\'' +
			",pension_capital = '" + pensionCapital + '\'' +
			",pension_age_year = '" + pensionAgeYear + '\'' +
			",has_net_pension = '" + hasNetPension + '\'' +
			",asset_manager = '" + assetManager + '\'' + 
			"}";
		}
}
