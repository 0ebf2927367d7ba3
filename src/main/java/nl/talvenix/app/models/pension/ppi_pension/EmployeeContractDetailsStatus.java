/*
 * The JSON strings "active" and "inactive" map to these two constants through Gson.
 */
package nl.talvenix.app.models.pension.ppi_pension;

import com.google.gson.annotations.SerializedName;

public enum EmployeeContractDetailsStatus{

    @SerializedName("active")
    ACTIVE,

    @SerializedName("inactive")
    INACTIVE
}
