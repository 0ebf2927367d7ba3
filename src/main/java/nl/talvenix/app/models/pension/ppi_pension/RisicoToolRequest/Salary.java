/*
 * Builds the salary part of a request object for Gson from one of two sources and encodes its
 * flags as "0" or "1" strings. With PPIDetails it copies a nonzero amount and maps the indicator
 * and timing to codes. With FinancialSituationAnswers it copies the income text and sets fixed
 * codes.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

import nl.talvenix.app.models.pension.ppi_pension.FinancialSituationAnswers;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;

public class Salary {
    @SerializedName("amount")
    private String amount;

    @SerializedName("net_gross")
    private String netGross;

    @SerializedName("timing")
    private String timing;

    public Salary(String firstName, PPIDetails ppiDetails) {

        // If the amount is zero, all three fields stay null, and Gson leaves null fields out of
        // its output by default.
        if (ppiDetails.getPensionOverview().getPersonalInfo().getSalary().getAmount() != 0.0) {

            setAmount(String.valueOf(ppiDetails.getPensionOverview().getPersonalInfo().getSalary().getAmount()));
            // "gross" becomes "0" and any other indicator becomes "1". equals is called on the
            // indicator itself, so a null indicator throws NullPointerException.
            setNetGross(ppiDetails.getPensionOverview().getPersonalInfo().getSalary().getNetGrossIndicator().equals("gross") ? "0" : "1");
            // Because the literal comes first, a null timing does not throw: "MONTHLY" becomes
            // "0", and anything else, including null, becomes "1".
            setTiming("MONTHLY".equals(ppiDetails.getPensionOverview().getPersonalInfo().getSalary().getTiming()) ? "0" : "1");
        }
    }

    public String getAmount() {
        return amount;
    }

    public String getNetGross() {
        return netGross;
    }

    public String getTiming() {
        return timing;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNetGross(String netGross) {
        this.netGross = netGross;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    @Override
    public String toString() {
        return
                "Salary{" +
                        "amount = '" + amount + '\'' +
                        ",timing = '" + timing + '\'' +
                        ",net_gross = '" + netGross + '\'' +
                        "}";
    }

    /**
     * A null income leaves every field null. Otherwise the income text is passed on unparsed, and
     * the flags are fixed to the codes the other constructor gives a non-gross MONTHLY salary.
     */
    public Salary(String firstName, FinancialSituationAnswers financialSituationAnswers) {
        if (financialSituationAnswers.getIncome() != null) {

            setAmount(financialSituationAnswers.getIncome());
            setNetGross("1");
            setTiming("0");

        }
    }
}
