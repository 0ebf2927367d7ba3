/*
 * Groups the four parts of one pension under their JSON keys: risk profile, employee contract,
 * contract and pension details. Each part is a separate object that stays null when its key is
 * absent, so any getter can return null.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class PensionInfo {

    @SerializedName("risk_profile_details")
    private RiskProfileDetails riskProfileDetails;

    @SerializedName("employee_contract_details")
    private EmployeeContractDetails employeeContractDetails;

    @SerializedName("contract_details")
    private ContractDetails contractDetails;

    @SerializedName("pension_details")
    private PensionDetails pensionDetails;

    /**
     * Getters return and setters store the given objects directly, so changes made through one
     * reference show in the other.
     */
    public ContractDetails getContractDetails() {
        return contractDetails;
    }

    public EmployeeContractDetails getEmployeeContractDetails() {
        return employeeContractDetails;
    }

    public PensionDetails getPensionDetails() {
        return pensionDetails;
    }

    public RiskProfileDetails getRiskProfileDetails() {
        return riskProfileDetails;
    }

    public void setContractDetails(ContractDetails contractDetails) {
        this.contractDetails = contractDetails;
    }

    public void setEmployeeContractDetails(EmployeeContractDetails employeeContractDetails) {
        this.employeeContractDetails = employeeContractDetails;
    }

    public void setPensionDetails(PensionDetails pensionDetails) {
        this.pensionDetails = pensionDetails;
    }

    public void setRiskProfileDetails(RiskProfileDetails riskProfileDetails) {
        this.riskProfileDetails = riskProfileDetails;
    }

    @Override
    public String toString() {
        return "PensionInfo{" +
                "risk_profile_details = '" + riskProfileDetails + '\'' +
                ",employee_contract_details = '" + employeeContractDetails + '\'' +
                ",contract_details = '" + contractDetails + '\'' +
                ",pension_details = '" + pensionDetails + '\'' +
                "}";
    }
}
