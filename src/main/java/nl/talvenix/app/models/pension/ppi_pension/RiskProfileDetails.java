/*
 * Holds a risk profile's details as five strings and one boolean flag, mapped by Gson from
 * snake_case keys; the class only carries the values and does not check them.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class RiskProfileDetails {
    @SerializedName("investment_strategy")
    private String investmentStrategy;
    @SerializedName("risk_profile")
    private String riskProfile;
    /**
     * A primitive boolean cannot be null, so when the JSON lacks can_execute_risk_profile the flag
     * stays false, and a caller cannot tell an absent flag from an explicit false.
     */
    @SerializedName("can_execute_risk_profile")
    private boolean canExecuteRiskProfile;
    @SerializedName("lifecycle_code")
    private String lifecycleCode;
    @SerializedName("risk_profile_text")
    private String riskProfileText;
    @SerializedName("pension_product")
    private String pensionProduct;

    public String getInvestmentStrategy() {
        return investmentStrategy;
    }

    public String getLifecycleCode() {
        return lifecycleCode;
    }

    public String getPensionProduct() {
        return pensionProduct;
    }

    public String getRiskProfile() {
        return riskProfile;
    }

    public String getRiskProfileText() {
        return riskProfileText;
    }

    /**
     * The is prefix follows the boolean getter convention, which gives this accessor its doubled
     * name.
     */
    public boolean isCanExecuteRiskProfile() {
        return canExecuteRiskProfile;
    }

    public void setCanExecuteRiskProfile(boolean canExecuteRiskProfile) {
        this.canExecuteRiskProfile = canExecuteRiskProfile;
    }

    public void setInvestmentStrategy(String investmentStrategy) {
        this.investmentStrategy = investmentStrategy;
    }

    public void setLifecycleCode(String lifecycleCode) {
        this.lifecycleCode = lifecycleCode;
    }

    public void setPensionProduct(String pensionProduct) {
        this.pensionProduct = pensionProduct;
    }

    public void setRiskProfile(String riskProfile) {
        this.riskProfile = riskProfile;
    }

    public void setRiskProfileText(String riskProfileText) {
        this.riskProfileText = riskProfileText;
    }

    /**
     * The boolean prints as true or false inside quotes, the same way as the string fields, so the
     * text does not show which values were strings.
     */
    @Override
    public String toString() {
        return
                "RiskProfileDetails{" +
                        "investment_strategy = '" + investmentStrategy + '\'' +
                        ",risk_profile = '" + riskProfile + '\'' +
                        ",can_execute_risk_profile = '" + canExecuteRiskProfile + '\'' +
                        ",lifecycle_code = '" + lifecycleCode + '\'' +
                        ",risk_profile_text = '" + riskProfileText + '\'' +
                        ",pension_product = '" + pensionProduct + '\'' +
                        "}";
    }
}
