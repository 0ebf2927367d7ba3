/*
 * Wrapper holding only the PensionOverview of this package, read from a JSON key spelled
 * "PensionOverview" in PascalCase rather than the snake_case used by the nested classes.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public class PPIDetails {
    @SerializedName("PensionOverview")
    private PensionOverview pensionOverview;

    public PensionOverview getPensionOverview() {
        return pensionOverview;
    }

    public void setPensionOverview(PensionOverview pensionOverview) {
        this.pensionOverview = pensionOverview;
    }

    @Override
    public String toString(){
        return "PPIDetails{" +
                "pensionOverview = '" + pensionOverview + '\'' +
                "}";
    }
}
