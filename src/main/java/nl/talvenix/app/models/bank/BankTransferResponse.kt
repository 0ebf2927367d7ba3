/*
 * Holds two lists of transferable bank accounts, bank and contra, each an empty LinkedList when
 * constructed without an argument.
 */
package nl.talvenix.app.models.bank

import java.util.LinkedList

import nl.talvenix.app.models.accounts.TransferableBankAccount

data class BankTransferResponse(
    val bankAccounts: List<TransferableBankAccount> = LinkedList(),
    val contraAccounts: List<TransferableBankAccount> = LinkedList(),
)
