/*
 * Turns pension details into the pension block of a risk-tool request. It flattens values from the
 * employee contract, pension details, risk profile details and contract details into strings.
 * Numeric fields pass through String.valueOf, text fields are copied, and the asset manager and
 * product codes are upper-cased. The premium scale is rebuilt as this package's own PremiumScale
 * list, and gross premium is fixed to "0".
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;

public class Pension {

    @SerializedName("gross_premium")
    private String grossPremium;

    @SerializedName("parttime_factor")
    private String parttimeFactor;

    @SerializedName("date_accrued_capital")
    private String dateAccruedCapital;

    @SerializedName("offset")
    private String offset;

    @SerializedName("asset_manager")
    private String assetManager;

    @SerializedName("pension_product")
    private String pensionProduct;

    @SerializedName("premium_scale")
    private PremiumScale premiumScale;

    @SerializedName("pension_base")
    private String pensionBase;

    public String getGrossPremium() {
        return grossPremium;
    }

    public String getParttimeFactor() {
        return parttimeFactor;
    }

    public String getDateAccruedCapital() {
        return dateAccruedCapital;
    }

    public String getOffset() {
        return offset;
    }

    public String getAssetManager() {
        return assetManager;
    }

    public String getPensionProduct() {
        return pensionProduct;
    }

    public PremiumScale getPremiumScale() {
        return premiumScale;
    }

    public String getPensionBase() {
        return pensionBase;
    }

    public void setGrossPremium(String grossPremium) {
        this.grossPremium = grossPremium;
    }

    public void setParttimeFactor(String parttimeFactor) {
        this.parttimeFactor = parttimeFactor;
    }

    public void setDateAccruedCapital(String dateAccruedCapital) {
        this.dateAccruedCapital = dateAccruedCapital;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setAssetManager(String assetManager) {
        this.assetManager = assetManager;
    }

    public void setPensionProduct(String pensionProduct) {
        this.pensionProduct = pensionProduct;
    }

    public void setPremiumScale(PremiumScale premiumScale) {
        this.premiumScale = premiumScale;
    }

    public void setPensionBase(String pensionBase) {
        this.pensionBase = pensionBase;
    }

    @Override
    public String toString() {
        return
                "Pension{" +
                        "gross_premium = '" + grossPremium + '\'' +
                        ",parttime_factor = '" + parttimeFactor + '\'' +
                        ",date_accrued_capital = '" + dateAccruedCapital + '\'' +
                        ",offset = '" + offset + '\'' +
                        ",asset_manager = '" + assetManager + '\'' +
                        ",pension_product = '" + pensionProduct + '\'' +
                        ",premium_scale = '" + premiumScale + '\'' +
                        ",pension_base = '" + pensionBase + '\'' +
                        "}";
    }

    /**
     * Each getter chain must resolve to non-null objects, or a NullPointerException is thrown. If
     * the offset, base or factor getters return objects, String.valueOf turns a null into the text
     * "null" rather than failing. toUpperCase on a null asset manager or product code does throw.
     */
    public Pension(String webServiceName, PPIDetails pDetails) {
        // gross_premium is hard-coded to "0" rather than read from the details.
        setGrossPremium("0");

        // Both codes are sent upper-cased, so a code given as "abc" goes out as "ABC".
        setAssetManager(pDetails.getPensionOverview().getPensionInfo().getPensionDetails().getAssetManager().toUpperCase());
        setPensionProduct(pDetails.getPensionOverview().getPensionInfo().getRiskProfileDetails().getPensionProduct().toUpperCase());

        // String.valueOf renders the numbers as text: a double 0.8 becomes "0.8" and an int 1000
        // becomes "1000".
        setOffset(String.valueOf(pDetails.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getOffset()));
        setPensionBase(String.valueOf(pDetails.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getPensionBase()));
        setParttimeFactor(String.valueOf(pDetails.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getParttimeFactor()));
        // The accrued-capital date is copied unchanged, with no reformatting.
        setDateAccruedCapital(pDetails.getPensionOverview().getPensionInfo().getPensionDetails().getDateAccruedCapital());
        // PremiumScale turns a null premium scale into an empty list, so only a null contract
        // details object makes this line fail.
        setPremiumScale(new PremiumScale(pDetails.getPensionOverview().getPensionInfo().getContractDetails().getPremiumScale()));
    }
}
