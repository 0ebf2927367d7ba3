/*
 * Gathers one life insurance's beneficiary strings and fund list with its InsuranceDetail,
 * PaymentDetail, PolicyOverview and Summary objects.
 */
package nl.talvenix.app.models.insurance.life

data class LifeInsuranceDetails(
    val beneficiaries: List<String>,
    val fundList: List<Fund>,
    val insuranceDetail: InsuranceDetail,
    val paymentDetail: PaymentDetail,
    val policyOverview: PolicyOverview,
    val summary: Summary
)
