/*
 * Maps the JSON strings "Vaste rente" and "Variabele rente" to the fixed and variable constants.
 */
package nl.talvenix.app.models.mortgage.details;

import com.google.gson.annotations.SerializedName;

public enum InterestType {
    @SerializedName("Vaste rente")
    FIXED_INTEREST,

    @SerializedName("Variabele rente")
    VARIABLE_INTEREST
}
