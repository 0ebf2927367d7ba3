/*
 * Maps five lowercase JSON strings to enum constants through @SerializedName; with Gson's default
 * enum handling an unrecognised string reads as null rather than failing.
 */
package nl.talvenix.app.models.pension.ppi_pension.PartnerPension;

import com.google.gson.annotations.SerializedName;

public enum PartnerPensionStatus {
    @SerializedName("standard")
    STANDARD,
    @SerializedName("determined")
    DETERMINED,
    @SerializedName("undetermined")
    UNDETERMINED,
    @SerializedName("free_choice")
    FREE_CHOICE,
    @SerializedName("none")
    NONE
}
