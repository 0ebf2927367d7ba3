package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of contract_details.premium_scale: the premium percentage per age band. A missing
 * "scale" decodes as null.
 */
public class PremiumScale {

    @SerializedName("scale")
    private List<ScaleItem> scale;

    public List<ScaleItem> getScale() {
        return scale;
    }
}
