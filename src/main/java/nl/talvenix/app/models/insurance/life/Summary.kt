/*
 * Holds one policy summary as immutable values: return figures for several scenarios, each with a
 * matching percentage, plus target capital, end details and boolean flags.
 */
package nl.talvenix.app.models.insurance.life

/**
 * As a data class, equals and hashCode cover all eighteen properties; amounts, percentages and
 * dates stay strings, so nothing here parses or calculates them.
 */
data class Summary(

    val amountForBenefit: String,
    val fiscalCode: FiscalCode,
    val fourPercentReturns: String,
    val fourPercentReturnsPercentage: String,
    val guaranteedReturns: String,
    val guaranteedReturnsPercentage: String,
    val historicalReturns: String,
    val historicalReturnsPercentage: String,
    val isTermLifeInsurance: Boolean,
    val pessimisticReturns: String,
    val pessimisticReturnsPercentage: String,
    val policyEndDate: String,
    val policyEndReason: String,
    val showReturns: Boolean,
    val showTargetWarning: Boolean,
    val showWhatsInsured: Boolean,
    val targetCapital: String,
    val targetPercentage: String
)
