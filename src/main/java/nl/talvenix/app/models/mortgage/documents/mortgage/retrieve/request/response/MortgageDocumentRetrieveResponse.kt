/*
 * Holds one retrieved mortgage document's code, id, name and type, with its file as a PDFResponse.
 */
package nl.talvenix.app.models.mortgage.documents.mortgage.retrieve.request.response

import nl.talvenix.app.models.api.response.PDFResponse

data class MortgageDocumentRetrieveResponse(
    val code: String,
    val file: PDFResponse,
    val id: String,
    val name: String,
    val type: String
)
