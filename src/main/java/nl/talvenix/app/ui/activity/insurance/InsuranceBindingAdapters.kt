/*
 * Binding adapters for the life insurance screens that pick string resources, visibility and
 * formatting for views from flags, fiscal codes and amount strings in the view model's view data.
 * Amounts go through formatCurrency, which formats them as Dutch euro text and shrinks and lowers
 * the decimal part. Texts with tappable phrases pass those phrases to LinkUtils.setLinksListener,
 * with callbacks that report to an InsuranceActionListener. Many adapters do nothing when their
 * input is null or their enabling flag is not true, so the view keeps whatever state it already
 * had.
 */
package nl.talvenix.app.ui.activity.insurance

import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.talvenix.app.R
import nl.talvenix.app.actions.ui.AppUtils
import nl.talvenix.app.models.insurance.life.FiscalCode
import nl.talvenix.app.ui.utils.HtmlUtils
import nl.talvenix.app.ui.utils.LinkUtils
import java.text.NumberFormat
import java.util.Locale

object InsuranceBindingAdapters {

    @JvmStatic
    @BindingAdapter("funds")
    fun setFunds(view: RecyclerView, funds: List<LifeInsuranceViewModel.FundViewData>?) {
        // An existing FundsAdapter is reused so that submitList diffs against the list it already
        // shows; a new adapter is created only when none is set or it has another type.
        val adapter = view.adapter as? FundsAdapter ?: FundsAdapter()
        view.adapter = adapter
        adapter.submitList(funds)
        // A fresh LinearLayoutManager is set on every call.
        view.layoutManager = LinearLayoutManager(view.context)
    }

    @JvmStatic
    @BindingAdapter("isBankSavingsMortgageAccount", "isBondGreenhousesProduct", "isPremiumTitle")
    fun setPremiumTitle(
        view: TextView,
        isBankSavingsMortgageAccount: Boolean?,
        isBondGreenhousesProduct: Boolean?,
        isPremiumTitle: Boolean?,
    ) {
        // When isPremiumTitle is not true the text is left as it was, for example the text set in
        // the layout.
        if (isPremiumTitle == true) {
            with(view) {
                setText(
                    if (isBankSavingsMortgageAccount == true || isBondGreenhousesProduct == true)
                        R.string.life_policy_premium_title_2
                    else
                        R.string.life_policy_premium_title
                )
            }
        }
    }

    @JvmStatic
    @BindingAdapter("safeReturnsYear")
    fun setSafeReturnsYear(view: TextView, index: Int) {
        val ctx = view.context
        val returns = ctx.resources.getStringArray(R.array.life_policy_safe_returns_table)

        with(view) {
            // Each table entry is split on ":" and the part before the first colon is shown, so an
            // entry "a:b" shows "a"; index must be a valid position in the array.
            text = returns[index].split(":")[0]
        }
    }

    @JvmStatic
    @BindingAdapter("policyOverviewAccuredDate")
    fun setPolicyOverviewAccruedDate(
        view: TextView,
        policyOverview: LifeInsuranceViewModel.PolicyOverviewViewData?,
    ) {

        policyOverview?.let { delegate ->
            with(view) {
                // Order matters: the bank savings mortgage flag wins over the bond and savings
                // mortgage flags, and the generic string is used only when none is set.
                text = when {

                    delegate.isBankSavingsMortgageAccount -> context.getString(
                        R.string.life_policy_accruedDate_mortgage,
                        delegate.accruedDate
                    )

                    delegate.isBondGreenhousesProduct || delegate.isSavingsMortgageInsurance -> context.getString(
                        R.string.life_policy_accruedDate_bond_green_houses,
                        delegate.accruedDate
                    )

                    else -> context.getString(R.string.life_policy_accruedDate, delegate.accruedDate)
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter("policyEndInfo", "guaranteedReturns", "setLinksListener")
    fun setPolicyEndInfo(
        view: TextView,
        policyOverview: LifeInsuranceViewModel.PolicyOverviewViewData?,
        guaranteedReturns: String?,
        listener: InsuranceActionListener?,
    ) {
        // The return below exits setPolicyEndInfo itself, because let is inline, so a view with
        // none of the four flags is hidden and gets no text or link.
        policyOverview?.let { delegate ->
            if (!delegate.showTargetCapital
                && !delegate.isBondGreenhousesProduct
                && !delegate.isSavingsMortgageInsurance
                && !delegate.isBankSavingsMortgageAccount
            ) {
                view.visibility = View.GONE
                return
            }

            view.visibility = View.VISIBLE

            // The date sentence follows the same priority as setPolicyOverviewAccruedDate: bank
            // savings mortgage first, then bond or savings mortgage insurance, then the generic
            // target capital string.
            val helperText = when {
                delegate.isBankSavingsMortgageAccount ->
                    view.context.getString(R.string.life_policy_target_capital_date_mortgage, delegate.targetCapitalDate)
                delegate.isBondGreenhousesProduct || delegate.isSavingsMortgageInsurance ->
                    view.context.getString(R.string.life_policy_target_capital_date_bond_green_houses, delegate.targetCapitalDate)
                else ->
                    view.context.getString(R.string.life_policy_target_capital_date, delegate.targetCapitalDate)
            }

            with(view) {
                // The amount is the guaranteed returns for the three product flags and the target
                // capital otherwise; for example, with only showTargetCapital set, the result is
                // the generic date sentence, a space, and the formatted target capital.
                text = TextUtils.concat(
                    helperText, " ",
                    when {
                        delegate.isBondGreenhousesProduct || delegate.isSavingsMortgageInsurance || delegate.isBankSavingsMortgageAccount ->
                            formatCurrency(guaranteedReturns ?: "")
                        else -> formatCurrency(delegate.targetCapital)
                    })
            }

            // Only bond and savings mortgage insurance products get a tappable phrase; a tap sends
            // the tooltip string to the listener and does nothing when the listener is null.
            if (delegate.isBondGreenhousesProduct || delegate.isSavingsMortgageInsurance) {

                val linkColor = ContextCompat.getColor(view.context, R.color.black)

                LinkUtils.setLinksListener(
                    view,
                    arrayOf(view.context.getString(R.string.life_policy_target_capital_date_bond_green_houses_link)), {

                        listener?.run {
                            onActionSelected(
                                view,
                                view.context.getString(R.string.life_policy_target_capital_date_bond_green_houses_tooltip)
                            )
                        }
                    }, linkColor
                )
            }
        }
    }

    @JvmStatic
    @BindingAdapter("showWhatsInsured", "isTermLifeInsurance", "fiscalCode")
    fun setWhatsInsuredVisibility(
        view: View,
        showWhatsInsured: Boolean?,
        isTermLifeInsurance: Boolean?,
        fiscalCode: FiscalCode?,
    ) {
        // The view is hidden only when neither flag is true and no fiscal code is present; an enum
        // name is never empty, so the last test amounts to a null check.
        if (showWhatsInsured != true && isTermLifeInsurance != true && fiscalCode?.name.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }

        view.visibility = View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("fiscalCode", "isTermLifeInsurance", "isBankSavingsMortgageAccount", "setLinksListener")
    fun setProductInfoDescription(
        view: TextView,
        fiscalCode: FiscalCode?,
        isTermLifeInsurance: Boolean?,
        isBankSavingsMortgageAccount: Boolean?,
        listener: InsuranceActionListener?,
    ) {
        // A null fiscal code leaves the text untouched; the when is used as a value and must cover
        // every FiscalCode constant, so adding a constant needs a branch here.
        fiscalCode?.let { code ->

            val descriptionId = when (code) {
                FiscalCode.GHD -> R.string.life_policy_summary_product_info_description_ghd
                FiscalCode.PSW -> R.string.life_policy_summary_product_info_description_psw
                FiscalCode.SR19 -> R.string.life_policy_summary_product_info_description_sr19
                FiscalCode.INKV -> R.string.life_policy_summary_product_info_description_inkv
                FiscalCode.LMIK -> R.string.life_policy_summary_product_info_description_lmik
                FiscalCode.INKO -> R.string.life_policy_summary_product_info_description_inko
                FiscalCode.INKU -> R.string.life_policy_summary_product_info_description_inku
                FiscalCode.PUB3 -> R.string.life_policy_summary_product_info_description_pub3
                FiscalCode.KEW -> R.string.life_policy_summary_product_info_description_kew
                FiscalCode.VPB -> R.string.life_policy_summary_product_info_description_vpb
                FiscalCode.KPLC -> R.string.life_policy_summary_product_info_description_kplc
                // KAPV is the one code whose description depends on a flag: bank savings mortgage
                // accounts get the variant string.
                FiscalCode.KAPV -> if (isBankSavingsMortgageAccount == true)
                    R.string.life_policy_summary_product_info_description_kapv_2
                else
                    R.string.life_policy_summary_product_info_description_kapv
                FiscalCode.SEW -> R.string.life_policy_summary_product_info_description_sew
                FiscalCode.KVEW -> R.string.life_policy_summary_product_info_description_kvew
                FiscalCode.INKL -> R.string.life_policy_summary_product_info_description_inkl
                FiscalCode.INKX -> R.string.life_policy_summary_product_info_description_inkx
                FiscalCode.KLLC -> R.string.life_policy_summary_product_info_description_kllc
                FiscalCode.KXLC -> R.string.life_policy_summary_product_info_description_kxlc
            }

            with(view) {

                val ctx = context

                // For term life insurance, the term life text and the product description are
                // merged through the multiple_text_blocks format before HTML parsing; otherwise
                // only the description is parsed.
                text = if (isTermLifeInsurance == true) {
                    HtmlUtils.fromHtml(
                        ctx.getString(
                            R.string.multiple_text_blocks,
                            ctx.getString(R.string.life_policy_summary_term_life_text),
                            ctx.getString(descriptionId)
                        )
                    )
                } else {
                    HtmlUtils.fromHtml(ctx.getString(descriptionId))
                }
            }

            // After the description is set, its documents phrase is wired to the listener.
            setLinksListener(view, listener)
        }
    }

    @JvmStatic
    @BindingAdapter("isBankSavingsMortgageAccount", "isSavingsMortgageInsurance", "isPremiumExtraInfo")
    fun setPremiumExtraInfo(
        view: TextView,
        isBankSavingsMortgageAccount: Boolean?,
        isSavingsMortgageInsurance: Boolean?,
        isPremiumExtraInfo: Boolean?,
    ) {
        // Nothing changes unless isPremiumExtraInfo is true; then the view shows for either
        // mortgage flag, and the bank savings mortgage string takes precedence.
        if (isPremiumExtraInfo == true) {
            if (isBankSavingsMortgageAccount == true || isSavingsMortgageInsurance == true) {
                with(view) {
                    visibility = View.VISIBLE
                    setText(
                        if (isBankSavingsMortgageAccount == true)
                            R.string.life_policy_premium_extra_info_2
                        else
                            R.string.life_policy_premium_extra_info
                    )
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("isBankSavingsMortgageAccount", "isPledgeTitle")
    fun setInsuranceDetailsTitle(view: TextView, isBankSavingsMortgageAccount: Boolean?, isPledgeTitle: Boolean?) {
        // Without isPledgeTitle the existing text is kept.
        if (isPledgeTitle == true) {
            with(view) {
                setText(
                    if (isBankSavingsMortgageAccount == true)
                        R.string.life_policy_insurance_details_title_2
                    else
                        R.string.life_policy_insurance_details_title
                )
            }
        }
    }

    @JvmStatic
    @BindingAdapter("isBankSavingsMortgageAccount", "isPledgeDescription", "setLinksListener")
    fun setPledgeDescription(
        view: TextView,
        isBankSavingsMortgageAccount: Boolean?,
        isPledgeDescription: Boolean?,
        listener: InsuranceActionListener?,
    ) {
        if (isPledgeDescription == true) {
            with(view) {
                setText(
                    if (isBankSavingsMortgageAccount == true)
                        R.string.life_policy_pledge_description_bank_savings_account
                    else
                        R.string.life_policy_pledge_description
                )
            }
            // The documents phrase is wired only when the pledge description was set.
            setLinksListener(view, listener)
        }
    }

    @JvmStatic
    @BindingAdapter("premiumDepositDeductInfoVisibility")
    fun setPremiumDepositDeductInfoVisibility(view: TextView, fiscalCode: FiscalCode?) {
        // Only INKV and KPLC show the deposit deduction info; a null code leaves visibility
        // unchanged.
        fiscalCode?.let { code ->
            view.visibility = when (code) {
                FiscalCode.INKV, FiscalCode.KPLC -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("safeReturnsPercent")
    fun setSafeReturnsPercent(view: TextView, index: Int) {

        val ctx = view.context

        val returns = ctx.resources.getStringArray(R.array.life_policy_safe_returns_table)

        with(view) {
            // The part after the first colon is shown, so "a:b" shows "b"; an entry with a second
            // colon loses everything after it.
            text = returns[index].split(":")[1]
        }
    }

    @JvmStatic
    @BindingAdapter("linkMovementMethod")
    fun setLinkMovementMethod(view: TextView, enabled: Boolean) {
        // Passing false does not remove a movement method that was set earlier.
        if (enabled) {
            with(view) {
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    @JvmStatic
    @BindingAdapter("guaranteedReturns", "returns", "textToFormat")
    fun setGuaranteedReturnsText(
        view: TextView,
        guaranteedReturnsString: String?,
        returnsString: String?,
        textToFormat: String?,
    ) {
        // Both strings must be present and numeric; with returns "1000" and guaranteed "1200",
        // returns is lower, so the text gets the asterisk format. When either is empty the text is
        // not changed.
        if (!guaranteedReturnsString.isNullOrEmpty() && !returnsString.isNullOrEmpty()) {
            val guaranteedReturns = guaranteedReturnsString.toDouble()
            val returns = returnsString.toDouble()

            view.text = if (returns < guaranteedReturns)
                view.context.getString(R.string.life_policy_asterisked_format, textToFormat)
            else
                textToFormat
        }
    }

    @JvmStatic
    @BindingAdapter("showGuaranteedCapitalAvailabilityInfo")
    fun setGuaranteedCapitalAvailabilityVisibility(
        view: TextView,
        summaryViewData: LifeInsuranceViewModel.SummaryViewData?,
    ) {
        // Empty amounts count as 0.0, and a scenario only counts when it is above zero and below
        // the guaranteed amount. With guaranteed 5000, historical 4000 and the others empty, the
        // view becomes visible.
        summaryViewData?.let { summary ->
            val guaranteedReturns =
                if (summary.guaranteedReturns.isEmpty()) 0.0 else summary.guaranteedReturns.toDouble()
            val historicalReturns =
                if (summary.historicalReturns.isEmpty()) 0.0 else summary.historicalReturns.toDouble()
            val fourPercentReturns =
                if (summary.fourPercentReturns.isEmpty()) 0.0 else summary.fourPercentReturns.toDouble()
            val pessimisticReturns =
                if (summary.pessimisticReturns.isEmpty()) 0.0 else summary.pessimisticReturns.toDouble()

            val showGuaranteedCapitalAvailabilityInfoButton =
                (historicalReturns > 0 && historicalReturns < guaranteedReturns) ||
                        (fourPercentReturns > 0 && fourPercentReturns < guaranteedReturns) ||
                        (pessimisticReturns > 0 && pessimisticReturns < guaranteedReturns)

            view.visibility = if (showGuaranteedCapitalAvailabilityInfoButton) View.VISIBLE else View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("formatAmount")
    fun setFormattedAmount(view: TextView, amount: String?) {

        if (!amount.isNullOrEmpty()) {
            view.text = formatCurrency(amount)
        }
    }

    /**
     * Formats with the nl-NL currency instance, so 1234.5 becomes about "€ 1.234,50". The spans
     * run from the comma to the end, so ",50" is drawn at 85% size and shifted by
     * BaselineShiftSpan(0.2). Null or empty input yields an empty spannable.
     */
    private fun formatCurrency(value: String?): SpannableString {

        var amount = value

        if (amount == null || amount.isEmpty()) {

            amount = ""
            return SpannableString(amount)
        }

        val amountString = amount.toDouble()
        val locale = Locale("nl", "NL")
        val formattedAmount = NumberFormat.getCurrencyInstance(locale).format(amountString)
        val indexOfDecimal = formattedAmount.indexOf(",")

        val spannable = SpannableString(formattedAmount)

        spannable.setSpan(RelativeSizeSpan(0.85f), indexOfDecimal, formattedAmount.length, 0)
        spannable.setSpan(AppUtils.BaselineShiftSpan(0.2), indexOfDecimal, formattedAmount.length, 0) // Set baseline offset

        return spannable
    }

    @JvmStatic
    @BindingAdapter("amountString")
    fun setAmountVisibility(view: View, amount: String?) {

        // Visible only for a numeric amount above zero; "0" and empty strings hide the view.
        view.visibility = if (!amount.isNullOrEmpty() && amount.toDouble() > 0) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("setLinksListener")
    fun setLinksListener(view: TextView, listener: InsuranceActionListener?) {

        val linkText = view.context.getString(R.string.documents)

        // A tap on the documents phrase calls onDismiss on the listener, and nothing happens when
        // the listener is null.
        LinkUtils.setLinksListener(view, arrayOf(linkText), {
            listener?.onDismiss()
        }, 0, 4, null)
    }

    @JvmStatic
    @BindingAdapter("toolTipText", "setToolTipListener")
    fun setToolTip(
        view: View,
        toolTipText: String,
        listener: InsuranceActionListener?,
    ) {

        // The click listener is replaced on every bind and forwards the tooltip text with the
        // tapped view.
        view.setOnClickListener {
            listener?.onActionSelected(view, toolTipText)
        }
    }
}
