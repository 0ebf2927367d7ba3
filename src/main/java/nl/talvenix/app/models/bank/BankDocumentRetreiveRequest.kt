/*
 * Carries a single file id, which Gson serializes under the JSON key file_id.
 */
package nl.talvenix.app.models.bank

import com.google.gson.annotations.SerializedName

data class BankDocumentRetreiveRequest(
    @SerializedName("file_id")
    val fileId: String
)
