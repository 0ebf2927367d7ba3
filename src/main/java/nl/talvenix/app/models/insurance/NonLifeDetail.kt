/*
 * Models a policy's details, with nested condition and coverage lists and mostly nullable text
 * fields. Gson maps the JSON key package onto packageDeal, and toString renders the whole object
 * back into JSON.
 */
package nl.talvenix.app.models.insurance

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class NonLifeDetail(val id: String,
                         val description: String,
                         val number: String? = null,
                         val packageNumber: String? = null,
                         @JvmField @SerializedName("package") val packageDeal: String,
                         val policyConditions: List<PolicyCondition>,
                         val annualPremiumAmount: String?,
                         val category: String,
                         val subcategory: String?,
                         val collectionTerm: String?,
                         val collectionType: String?,
                         val effectiveDate: String?,
                         val iban: String?,
                         val policyIdentificationMark: String?,
                         val status: String,
                         val termPremiumAmount: String?,
                         val coverages: List<Coverage>) {

    /**
     * A new Gson instance serializes every call, nested lists included; null fields are left out
     * by Gson's default settings.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
