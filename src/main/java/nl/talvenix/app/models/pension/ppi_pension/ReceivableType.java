/*
 * Gross or net choice. The Gson names and getValue both use "bruto" and "netto", so the parsed and
 * the returned values match.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public enum ReceivableType {
    @SerializedName("bruto")
    BRUTO("bruto"),

    @SerializedName("netto")
    NETTO("netto");

    private final String value;

    ReceivableType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
