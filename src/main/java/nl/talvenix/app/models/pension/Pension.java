/*
 * One pension contract with its identifiers, employer, type and two wrapped value sets. The fields
 * are package-private, so same-package code can set them directly, while outside code sees only
 * getters.
 */
package nl.talvenix.app.models.pension;

public class Pension {
    String contractNumber;
    String contractType;
    PensionValues.WrappedPensionValues currentBuildup, futureBenefits;
    String employer;
    String type;

    public String getContractNumber() {
        return contractNumber;
    }

    public String getContractType() {
        return contractType;
    }

    public PensionValues.WrappedPensionValues getCurrentBuildup() {
        return currentBuildup;
    }

    public String getEmployer() {
        return employer;
    }

    public PensionValues.WrappedPensionValues getFutureBenefits() {
        return futureBenefits;
    }

    public String getType() {
        return type;
    }
}
