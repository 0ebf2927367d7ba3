/*
 * Month or year interval. The Gson name and getValue give the same Dutch word, "maand" or "jaar",
 * so the parsed and the returned values agree.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public enum Interval {
    @SerializedName("maand")
    MONTH("maand"),

    @SerializedName("jaar")
    YEAR("jaar");
    private final String value;

    Interval(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
