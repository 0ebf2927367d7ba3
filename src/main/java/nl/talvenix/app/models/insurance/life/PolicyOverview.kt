/*
 * Immutable summary of one policy in which every field is non-null, and amounts, dates and the
 * percentage are held as String rather than numbers.
 */
package nl.talvenix.app.models.insurance.life

data class PolicyOverview(
    val accruedDate: String,
    val investedAmount: String,
    val investedAmountPercentage: String,
    val payOutAmount: String,
    val policyNumber: String,
    val productName: String,
    val showBenefit: Boolean,
    val showGuaranteeText: Boolean,
    val showInsuranceEnded: Boolean,
    val showInvestedAmount: Boolean,
    val showPayingOut: Boolean,
    val showSafeReturnsText: Boolean,
    val showTargetCapital: Boolean,
    val targetCapital: String,
    val targetCapitalDate: String,
    val isBankSavingsMortgageAccount: Boolean,
    val isBondGreenhousesProduct: Boolean,
    val isSavingsMortgageInsurance: Boolean,
)
