/*
 * Carries a savings account's identifiers, descriptions, category, subcategory, total value,
 * transfer permission, advisor and deposit accounts. Every field is optional and defaults to null
 * or false.
 */
package nl.talvenix.app.models.overview

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills depositAccounts from the singular JSON key depositAccount, as set by its
 * SerializedName annotation.
 */
data class SavingsAccount(
    val id: String? = null,
    val mid: String? = null,
    val number: String? = null,
    val iban: String? = null,
    val description: String? = null,
    val category: String? = null,
    val subcategory: SavingsAccountSubcategory? = null,
    val customizedDescription: String? = null,
    val totalValue: String? = null,
    val active: Boolean = false,
    val isTransferAllowed: Boolean = false,
    val advisor: Advisor? = null,
    @SerializedName("depositAccount")
    val depositAccounts: List<DepositAccount>? = null
) : Serializable, ActiveSortable {
    /**
     * Answers ActiveSortable with the active field, false by default.
     */
    override fun isActive() = active
}
