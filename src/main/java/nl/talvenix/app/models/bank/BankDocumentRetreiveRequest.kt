package nl.talvenix.app.models.bank

import b.a.b.x.c_2

/**
 * Holds only the file id, which is non-null and has no default, so it must be supplied.
 */
data class BankDocumentRetreiveRequest(
    @c_2("file_id")
    val fileId: String
)
