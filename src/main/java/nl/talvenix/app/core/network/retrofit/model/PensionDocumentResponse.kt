package nl.talvenix.app.core.network.retrofit.model

/**
 * Groups three document collections, each nullable, so any group may be missing.
 */
data class PensionDocumentResponse(
    val annualOverviewDocuments: AnnualOverviewDocuments?,
    val correspondenceDocuments: CorrespondenceDocuments?,
    val paymentDocuments: PaymentDocuments?
)
