/*
 * Holds a salary as a numeric amount plus two strings, a net or gross indicator and a timing,
 * mapped by Gson from their JSON keys.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class Salary {
    @SerializedName("net_gross_indicator")
    private String netGrossIndicator;
    /**
     * As a primitive double, the amount reads as 0.0 when the key is missing, which looks the same
     * as an explicit zero salary.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("timing")
    private String timing;

    public double getAmount() {
        return amount;
    }

    public String getNetGrossIndicator() {
        return netGrossIndicator;
    }

    public String getTiming() {
        return timing;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setNetGrossIndicator(String netGrossIndicator) {
        this.netGrossIndicator = netGrossIndicator;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    @Override
    public String toString() {
        return
                "Salary{" +
                        "net_gross_indicator = '" + netGrossIndicator + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",timing = '" + timing + '\'' +
                        "}";
    }
}
