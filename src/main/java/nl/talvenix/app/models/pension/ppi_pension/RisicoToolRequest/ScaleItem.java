/*
 * Copies one scale entry from the model class of the same name in the parent package into this
 * request form. Gson writes it under the keys "@percentage", "@until" and "@from".
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

public class ScaleItem {
    @SerializedName("@percentage")
    private String percentage;

    @SerializedName("@until")
    private String until;

    @SerializedName("@from")
    private String from;

    /**
     * The parameter type is written with its full name because this class's own simple name would
     * shadow it. All three values are copied as strings, and a null item throws
     * NullPointerException.
     */
    public ScaleItem(nl.talvenix.app.models.pension.ppi_pension.ScaleItem item) {
        this.setPercentage(item.getPercentage());
        this.setFrom(item.getFrom());
        this.setUntil(item.getUntil());
    }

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
                        "@percentage = '" + percentage + '\'' +
                        ",@until = '" + until + '\'' +
                        ",@from = '" + from + '\'' +
                        "}";
    }
}
