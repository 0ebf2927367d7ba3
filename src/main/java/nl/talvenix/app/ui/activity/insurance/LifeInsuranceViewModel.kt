/*
 * Turns life insurance details fetched by LifeInsuranceDetailsLoader into display-ready view data,
 * published through several LiveData fields. loadInsurance remembers the id and passes the loader
 * a fresh success callback and a fresh error callback, then sets loading to true and error to
 * false. On success the callback clears both flags and fills each LiveData from one section of the
 * details; on failure it clears loading and sets error. refresh repeats the last request, and
 * along the way ISO dates become Dutch long dates and percentage strings become rounded integers.
 */
package nl.talvenix.app.ui.activity.insurance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.roundToInt

import nl.talvenix.app.models.insurance.life.FiscalCode
import nl.talvenix.app.models.insurance.life.LifeInsuranceDetails

class LifeInsuranceViewModel(private val lifeInsuranceRepository: LifeInsuranceDetailsLoader) : ViewModel() {

    /**
     * Only this field hides its mutable holder; the other outputs below are exposed as
     * MutableLiveData directly.
     */
    private val _policyOverview = MutableLiveData<PolicyOverviewViewData>()
    val policyOverview: LiveData<PolicyOverviewViewData>
        get() = _policyOverview

    /**
     * Mirrors the policy overview section, except that dates are already reformatted and
     * investedAmountPercentage is already rounded to an Int.
     */
    data class PolicyOverviewViewData(
        val productName: String,
        val policyNumber: String,
        val accruedDate: String,
        val investedAmount: String,
        val investedAmountPercentage: Int,
        val targetCapital: String,
        val targetCapitalDate: String,
        val showInvestedAmount: Boolean,
        val showTargetCapital: Boolean,
        val isBankSavingsMortgageAccount: Boolean,
        val isBondGreenhousesProduct: Boolean,
        val isSavingsMortgageInsurance: Boolean,
        val showSafeReturnsText: Boolean
    )

    data class FundViewData(
        val fundName: String,
        val fundQuote: String,
        val participationAmount: String,
        val participationValue: String,
        val showFundDetails: Boolean
    )

    /**
     * showFundList is derived from the list being non-empty rather than taken from the loaded
     * data.
     */
    data class FundsViewData(
        val fundList: List<FundViewData>,
        val showFundList: Boolean
    )

    data class SummaryViewData(
        val policyEndDate: String,
        val historicalReturns: String,
        val historicalReturnsPercentage: Int,
        val fourPercentReturns: String,
        val fourPercentReturnsPercentage: Int,
        val pessimisticReturns: String,
        val pessimisticReturnsPercentage: Int,
        val guaranteedReturns: String,
        val guaranteedReturnsPercentage: Int,
        val targetCapital: String,
        val targetPercentage: Int,
        val showReturns: Boolean,
        val showWhatsInsured: Boolean,
        val showTargetWarning: Boolean,
        val fiscalCode: FiscalCode,
        val isTermLifeInsurance: Boolean
    )

    data class InsuranceDetailViewData(
        val policyStartDate: String,
        val fiscalStartDate: String,
        val endDate: String,
        val lended: Boolean,
        val pawned: Boolean,
        val hasProfitSharing: Boolean
    )

    data class PaymentDetailData(
        val premiumAmount: String,
        val iban: String?,
        val currentPaymentMethod: String?,
        val paymentTerm: String?,
        val showIban: Boolean?,
        val showPremium: Boolean
    )

    val funds = MutableLiveData<FundsViewData>()
    val summary = MutableLiveData<SummaryViewData>()
    val beneficiaries = MutableLiveData<String>()
    val insuranceDetail = MutableLiveData<InsuranceDetailViewData>()
    val paymentDetail = MutableLiveData<PaymentDetailData>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    /**
     * Null until the first loadInsurance call, so refresh does nothing before then.
     */
    private var currentInsuranceId: String? = null

    fun refresh() {
        currentInsuranceId?.let { loadInsurance(it) }
    }

    /**
     * Failure path: stops the loading state and raises the error flag; the other LiveData keep
     * whatever values they last held.
     */
    private inner class ErrorCallback : () -> Unit {

        override fun invoke() {
            loading.value = false
            error.value = true
        }
    }

    /**
     * Success path, invoked by the loader with the fetched details.
     */
    private inner class DetailsCallback : (LifeInsuranceDetails) -> Unit {

        override fun invoke(lifeInsuranceDetails: LifeInsuranceDetails) {
            populate(lifeInsuranceDetails)
        }

        /**
         * Clears loading and error first, then replaces every output LiveData in a fixed order;
         * assigning .value requires the main thread, so this relies on the loader calling back
         * there.
         */
        fun populate(lifeInsuranceDetails: LifeInsuranceDetails) {
            loading.value = false
            error.value = false

            val orig = lifeInsuranceDetails.policyOverview
            _policyOverview.value = PolicyOverviewViewData(
                orig.productName,
                orig.policyNumber,
                reformatDate(orig.accruedDate),
                orig.investedAmount,
                parsePercentage(orig.investedAmountPercentage),
                orig.targetCapital,
                reformatDate(orig.targetCapitalDate),
                orig.showInvestedAmount,
                orig.showTargetCapital,
                orig.isBankSavingsMortgageAccount,
                orig.isBondGreenhousesProduct,
                orig.isSavingsMortgageInsurance,
                orig.showSafeReturnsText
            )

            val mappedFunds = lifeInsuranceDetails.fundList.map {
                FundViewData(it.fundName, it.fundQuote, it.participationAmount, it.participationValue, it.showFundDetails)
            }
            // For example, an empty fundList gives an empty list with showFundList false.
            funds.value = FundsViewData(mappedFunds, mappedFunds.isNotEmpty())

            val summ = lifeInsuranceDetails.summary
            summary.value = SummaryViewData(
                reformatDate(summ.policyEndDate),
                summ.historicalReturns,
                parsePercentage(summ.historicalReturnsPercentage),
                summ.fourPercentReturns,
                parsePercentage(summ.fourPercentReturnsPercentage),
                summ.pessimisticReturns,
                parsePercentage(summ.pessimisticReturnsPercentage),
                summ.guaranteedReturns,
                parsePercentage(summ.guaranteedReturnsPercentage),
                summ.targetCapital,
                parsePercentage(summ.targetPercentage),
                summ.showReturns,
                summ.showWhatsInsured,
                summ.showTargetWarning,
                summ.fiscalCode,
                summ.isTermLifeInsurance
            )

            // Numbered list of the non-empty beneficiaries, one per line
            beneficiaries.value = lifeInsuranceDetails.beneficiaries
                .filter { it.isNotEmpty() }
                .withIndex()
                .joinToString("\n") { "${NumberFormat.getInstance().format(it.index + 1)}. ${it.value}" }

            val detail = lifeInsuranceDetails.insuranceDetail
            insuranceDetail.value = InsuranceDetailViewData(
                reformatDate(detail.policyStartDate),
                reformatDate(detail.fiscalStartDate),
                reformatDate(detail.policyEndDate),
                detail.isLended,
                detail.isPawned,
                detail.hasProfitSharing
            )

            val pay = lifeInsuranceDetails.paymentDetail
            paymentDetail.value = PaymentDetailData(
                pay.premiumAmount,
                pay.iban,
                pay.currentPaymentMethod?.lowercase(dutchLocale),
                pay.paymentTerm,
                pay.showIban,
                pay.showPremium
            )
        }
    }

    /**
     * Each load gets a new callback instance; these factories are the only places where the inner
     * classes are created.
     */
    private fun createDetailsCallback(): (LifeInsuranceDetails) -> Unit {
        return DetailsCallback()
    }

    private fun createErrorCallback(): () -> Unit {
        return ErrorCallback()
    }

    // Converts "yyyy-MM-dd" into a Dutch long date; empty input is returned as is
    private fun reformatDate(date: String): String {
        // For example, "2031-03-01" becomes "1 maart 2031"; input that does not match yyyy-MM-dd
        // makes parse throw a ParseException, which is not caught here.
        var reformatted = date
        if (reformatted.isNotEmpty()) {
            // New formatter instances are created on every call rather than shared.
            val fromParser = SimpleDateFormat("yyyy-MM-dd", LifeInsuranceViewModel.dutchLocale)
            val toParser = SimpleDateFormat("d MMMM yyyy", LifeInsuranceViewModel.dutchLocale)
            reformatted = toParser.format(fromParser.parse(date))
        }

        return reformatted
    }

    private fun parsePercentage(percentageStr: String): Int {
        var percentage = 0
        if (percentageStr.isNotEmpty()) {
            percentage = percentageStr.toDouble().roundToInt()
        }
        return percentage
    }

    /**
     * Stores the id before requesting so that refresh can repeat the same load; the loading and
     * error flags are set only after the request has been handed to the loader.
     */
    fun loadInsurance(insuranceId: String) {
        currentInsuranceId = insuranceId
        lifeInsuranceRepository.loadDetails(insuranceId, createDetailsCallback(), createErrorCallback())

        loading.value = true
        error.value = false
    }

    private companion object {

        /**
         * Shared by date parsing, date formatting and lowercasing, so that output is Dutch
         * whatever the device locale is.
         */
        val dutchLocale = Locale("nl", "NL")
    }
}
