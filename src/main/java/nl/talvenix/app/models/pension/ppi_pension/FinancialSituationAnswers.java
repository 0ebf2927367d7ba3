/*
 * Mutable set of answers about the financial situation: marital status, income, house and its WOZ
 * value, other pension and its amount, all as Strings, plus an active flag. Unlike the
 * neighbouring classes it has no SerializedName annotations and no toString.
 */
package nl.talvenix.app.models.pension.ppi_pension;

public class FinancialSituationAnswers {
    /**
     * The answers are free Strings; nothing here checks them against a fixed set of choices.
     */
    private String maritalStatus;
    private String income;
    private String house;
    private String houseWozValue;
    private String pensionOther;
    private String pensionOtherAmount;
    /**
     * The accessor pair is isActive and setActive: the field keeps the is prefix and the setter
     * drops it.
     */
    private boolean isActive;

    public String getHouse() {
        return house;
    }

    public String getHouseWozValue() {
        return houseWozValue;
    }

    public String getIncome() {
        return income;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getPensionOther() {
        return pensionOther;
    }

    public String getPensionOtherAmount() {
        return pensionOtherAmount;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setHouseWozValue(String houseWozValue) {
        this.houseWozValue = houseWozValue;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setPensionOther(String pensionOther) {
        this.pensionOther = pensionOther;
    }

    public void setPensionOtherAmount(String pensionOtherAmount) {
        this.pensionOtherAmount = pensionOtherAmount;
    }
}
