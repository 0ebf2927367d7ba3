/*
 * Holds one band of a scale, a percentage with from and until bounds, all kept as strings from
 * their JSON keys.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class ScaleItem {
    @SerializedName("percentage")
    private String percentage;
    @SerializedName("from")
    private String from;
    /**
     * Nothing checks that from precedes until or that the percentage is numeric, so any caller
     * comparing bands must parse the values itself.
     */
    @SerializedName("until")
    private String until;

    public String getFrom() {
        return from;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getUntil() {
        return until;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setUntil(String until) {
        this.until = until;
    }

    @Override
    public String toString() {
        return
                "ScaleItem{" +
                        "percentage = '" + percentage + '\'' +
                        ",from = '" + from + '\'' +
                        ",until = '" + until + '\'' +
                        "}";
    }
}
