/*
 * Read-only holder for one pension entitlement: beneficiary, current and future value, pension age
 * as year and month, and an AOW flag.
 */
package nl.talvenix.app.models.pension;

public final class Entitlement {
    private String benificiary;
    private String currentValue;
    /**
     * The only boolean; every other value here, amounts and ages included, is kept as a String.
     */
    private boolean aow;
    private String futureValue;
    private String pensionAgeMonth;
    private String pensionAgeYear;

    public String getBenificiary() {
        return benificiary;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public String getFutureValue() {
        return futureValue;
    }

    public String getPensionAgeMonth() {
        return pensionAgeMonth;
    }

    public String getPensionAgeYear() {
        return pensionAgeYear;
    }

    public boolean isAow() {
        return aow;
    }
}
