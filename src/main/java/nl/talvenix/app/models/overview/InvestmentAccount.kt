/*
 * Carries an investment account's identifiers, descriptions, category, transfer permission and
 * advisor for the overview models. Only id is required; every other field defaults to null or
 * false.
 */
package nl.talvenix.app.models.overview

import java.io.Serializable

/**
 * Represents a blob of information for an investment account.
 */
data class InvestmentAccount(
    val id: String,
    val mid: String? = null,
    val sid: String? = null,
    val securitiesAccountId: String? = null,
    val number: String? = null,
    val iban: String? = null,
    val description: String? = null,
    val customizedDescription: String? = null,
    val category: String? = null,
    val subcategory: String? = null,
    val active: Boolean = false,
    val isTransferAllowed: Boolean = false,
    val advisor: Advisor? = null
) : Serializable, ActiveSortable {
    /**
     * Answers ActiveSortable with the active field, false by default.
     */
    override fun isActive() = active
}
