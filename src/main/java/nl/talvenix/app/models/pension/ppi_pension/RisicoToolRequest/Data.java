/*
 * Builds the "data" block of a risk-tool request from pension details, either on their own or
 * together with the answers and questionnaire outcome held in a view model. Each constructor pulls
 * values through long getter chains on PPIDetails, creates Pension and Personal sub-objects, and
 * fixes status to "1". The details-only constructor also sets no_aow to "1". The view-model
 * constructor leaves no_aow null and takes the risk profile from the questionnaire outcome
 * instead. results is filled only through its setter.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.ui.pension.ppi.PpiPensionViewModel;

public class Data {

    @SerializedName("pension")
    private Pension pension;

    @SerializedName("personal")
    private Personal personal;

    @SerializedName("results")
    private Results results;

    /**
     * A primitive int, so it stays 0 unless setGarantpensioenPercentage is called; neither
     * constructor sets it.
     */
    @SerializedName("garantpensioen_percentage")
    private int garantpensioenPercentage;

    @SerializedName("lifecycle_code")
    private String lifecycleCode;

    public Pension getPension() {
        return pension;
    }

    public Personal getPersonal() {
        return personal;
    }

    public Results getResults() {
        return results;
    }

    public int getGarantpensioenPercentage() {
        return garantpensioenPercentage;
    }

    public void setGarantpensioenPercentage(int garantpensioenPercentage) {
        this.garantpensioenPercentage = garantpensioenPercentage;
    }

    public void setLifeCycleCode(String lifecycleCode) {
        this.lifecycleCode = lifecycleCode;
    }

    public String getLifeCycleCode() {
        return lifecycleCode;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }

    public void setPension(Pension pension) {
        this.pension = pension;
    }

    @SerializedName("status")
    private String status;


    public String getRiskProfile() {
        return riskProfile;
    }

    public void setRiskProfile(String riskProfile) {
        this.riskProfile = riskProfile;
    }

    @SerializedName("no_aow")
    private String noAOW;

    @SerializedName("risk_profile")
    private String riskProfile;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNoAOW() {
        return noAOW;
    }

    public void setNoAow(String noAOW) {
        this.noAOW = noAOW;
    }

    /**
     * Leaves out no_aow, risk_profile and lifecycle_code, so this text does not show every field
     * that Gson sends.
     */
    @Override
    public String toString() {
        return
                "Data{" +
                        "pension = '" + pension + '\'' +
                        ",personal = '" + personal + '\'' +
                        ",results = '" + results + '\'' +
                        ",garantpensioen_percentage = '" + garantpensioenPercentage + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }

    /**
     * Every link in these getter chains must be non-null. A missing pension overview, pension info
     * or risk profile details throws NullPointerException, and toUpperCase also needs a non-null
     * lifecycle code.
     */
    public Data(String webServiceName, PPIDetails pDetails) {
        setPension(new Pension(webServiceName, pDetails));
        setPersonal(new Personal(webServiceName, pDetails));
        setStatus("1");
        setNoAow("1");
        // The risk profile is copied as text straight from the stored pension details.
        setRiskProfile(pDetails.getPensionOverview().getPensionInfo().getRiskProfileDetails().getRiskProfile());
        setLifeCycleCode(pDetails.getPensionOverview().getPensionInfo().getRiskProfileDetails().getLifecycleCode().toUpperCase());
    }

    /**
     * Reads the view model's current state, which must already hold both details and a
     * questionnaire outcome. String.valueOf turns the outcome's profile number into text, so 3
     * becomes "3". no_aow is not set on this path.
     */
    public Data(String webServiceName, PpiPensionViewModel viewModel) {
        PPIDetails pDetails = viewModel.getState().getValue().details;
        setPension(new Pension(webServiceName, pDetails));
        // Personal is built from the view model here, so it also carries the user's financial
        // answers: marital status, other pension and house.
        setPersonal(new Personal(webServiceName, viewModel));
        setStatus("1");
        setRiskProfile(String.valueOf(viewModel.getState().getValue().outcome.getResultsResponse().getResults().getRiskProfile().getRiskProfile()));
        setLifeCycleCode(pDetails.getPensionOverview().getPensionInfo().getRiskProfileDetails().getLifecycleCode().toUpperCase());
    }
}
