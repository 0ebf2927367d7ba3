package nl.talvenix.app.ui.activity.documents.bankdocuments

import nl.talvenix.app.models.overview.ProductOverview

/**
 * Builds a lookup from investment account number to description and IBAN, the investment
 * counterpart of SavingsAccountMapper.
 */
class InvestmentAccountMapper : BankDocumentsViewModel() {
    override fun createIbanMap(overview: ProductOverview): Map<String, Pair<String, String>> =
        (overview.investmentAccounts ?: emptyList()).associate {
            stripLeadingZeros(it.number ?: "") to Pair(it.description ?: "", it.iban ?: "")
        }
}
