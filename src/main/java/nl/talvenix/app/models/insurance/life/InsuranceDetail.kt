/*
 * Groups a life policy's dates, all kept as unparsed strings, with three boolean status flags.
 */
package nl.talvenix.app.models.insurance.life

data class InsuranceDetail(
    val endDate: String,
    val fiscalStartDate: String,
    val hasProfitSharing: Boolean,
    val isLended: Boolean,
    val isPawned: Boolean,
    val policyEndDate: String,
    val policyStartDate: String
)
