package nl.talvenix.app.models.pension.ppi_pension.AnwHiaatResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the ANW-hiaat request (POST consumer/pensions/ppi/email). Callers only check that
 * one arrived.
 */
public class AnwHiaatConfirmResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("id")
    private String id;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
