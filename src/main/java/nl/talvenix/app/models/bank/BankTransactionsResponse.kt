/*
 * Wraps a mutable list of transactions that is an empty LinkedList when constructed without an
 * argument.
 */
package nl.talvenix.app.models.bank

import java.util.LinkedList

import nl.talvenix.app.models.Transaction

data class BankTransactionsResponse(
    val transactions: LinkedList<Transaction> = LinkedList()
)
