/*
 * Loads bank documents for the investment and savings products, pairs each with its account's
 * friendly name and IBAN, and publishes them as a flat list of display items through one LiveData.
 * refresh starts two API requests, zips their results, sorts the documents and turns them into
 * sections made of a product header, a start marker, file rows and an end marker. Subclasses
 * supply the account map through createIbanMap. Tapping a file row runs loadPdf, which downloads,
 * saves and opens that document and reuses the same LiveData to report loading and failure.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import nl.talvenix.app.FeatureFlag
import nl.talvenix.app.lib.data.resource.LoadState
import nl.talvenix.app.actions.ui.AppUtils
import nl.talvenix.app.models.accounts.BankDocument
import nl.talvenix.app.models.bank.BankDocumentRetreiveRequest
import nl.talvenix.app.models.overview.ProductOverview
import nl.talvenix.app.ui.activity.documents.DocumentsUtil
import nl.talvenix.app.ui.activity.documents.model.DocumentItem
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator
import java.util.Locale

/**
 * Model that contains functions for determining the bank documents
 */
abstract class BankDocumentsViewModel : PdfViewModel() {

    /**
     * Holds the load state of the whole list; both refresh and loadPdf post to it, so a PDF
     * download replaces the list's Response state with Loading or Failure.
     */
    private val documents = MutableLiveData<LoadState<List<DocumentItem>>>()

    override fun getDocuments(): LiveData<LoadState<List<DocumentItem>>> = documents

    /**
     * Trims whitespace, then leading zeros, so " 00123 " becomes "123"; buildDocumentItems looks
     * up the IBAN map with this form, so the map keys must match it.
     */
    fun stripLeadingZeros(number: String) = number.trim().trimStart('0')

    override fun refresh() {
        // Skips the network only while the last posted value is a Response; after loadPdf has
        // posted Loading(false) or Failure, the next call fetches everything again.
        if (documents.value is LoadState.Response<*>) return

        documents.postValue(LoadState.Loading(true))
        runWithApi { api ->
            val ibans = api.getProductOverview()
                .observe()
                .map { createIbanMap(it) }

            val bankDocuments = api.bankDocuments
                .observe()
                .map { response ->
                    val bankDocuments = mutableListOf<BankDocument>()

                    // Either list may be null and is then skipped; investments are added before
                    // savings, but the sort below decides the final order.
                    listOf(response.investments, response.savings).forEach {
                        it?.forEach { document ->
                            bankDocuments.add(
                                BankDocument(
                                    document.accountNumber,
                                    document.description,
                                    document.date,
                                    document.id
                                )
                            )
                        }
                    }

                    sortByDate(bankDocuments)
                }

            // The zip emits only when both requests succeed; if either fails, its error is posted
            // as Failure and no partial list is shown.
            return@runWithApi Single.zip(ibans, bankDocuments,
                BiFunction<Map<String, Pair<String, String>>, List<BankDocument>, List<DocumentItem>> { ibans, documents ->
                buildDocumentItems(ibans, documents)
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ document ->
                    documents.postValue(LoadState.Response(document))
                }, { error ->
                    documents.postValue(LoadState.Failure(error))
                })
        }
    }

    /**
     * Implement this method in order to store the accountnumber to friendlyname map. The key
     * is represented by the product number. The Pair within the map represents the friendlyname and
     * the banknumber, in that order.
     *
     * @param overview The productoverview containing the necessary information. This should be
     * enough to create the necessary pairs
     */
    abstract fun createIbanMap(overview: ProductOverview): Map<String, Pair<String, String>>

    /**
     * Returns a sorted copy and leaves the input list untouched.
     */
    private fun sortByDate(list: MutableList<BankDocument>): MutableList<BankDocument> {
        val mutableList = list.toMutableList()
        val formatDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        Collections.sort(mutableList, Comparator<BankDocument> { o1, o2 ->
            if (!FeatureFlag.BANK_DOCUMENTS_V1.enabled) {
                val a = o1.accountNumber.toLongOrNull()
                val b = o2.accountNumber.toLongOrNull()

                // If either account number is not a plain number, the pair counts as equal and its
                // dates are never compared.
                if (a == null || b == null) return@Comparator 0

                if (a < b) return@Comparator 1
                if (a > b) return@Comparator -1
            }

            try {
                val date1 = formatDate.parse(o1.date)
                val date2 = formatDate.parse(o2.date)

                // Newer dates come first.
                if (date1.before(date2)) return@Comparator 1
                if (date1.after(date2)) return@Comparator -1
                return@Comparator 0
            } catch (e: ParseException) {
                // An unparseable date is logged and the pair is treated as equal.
                Timber.e(e)
            }
            return@Comparator 0
        })
        return mutableList
    }

    private fun buildDocumentItems(
        ibans: Map<String, Pair<String, String>>,
        documents: List<BankDocument>
    ): List<DocumentItem> {
        val items = mutableListOf<DocumentItem>()
        // Tracks the account of the section being built; a new header is added only when this
        // changes, so a section groups adjacent documents of one account, and the same account
        // gets a second header if its documents are not next to each other.
        var previousAccountNumber: String? = null
        if (documents.isEmpty()) {
            items.add(DocumentItem.NoResultsItem.INSTANCE)
        } else {
            documents.forEach { document ->
                val accountNumber = stripLeadingZeros(document.accountNumber)

                val accountInfo = ibans[accountNumber]
                // Documents whose account has no entry in the map are dropped entirely.
                if (accountInfo != null) {

                    if (!accountNumber.equals(previousAccountNumber)) {
                        // No end marker is added before the first header.
                        if (previousAccountNumber != null) {
                            items.add(DocumentItem.SectionEndItem.INSTANCE)
                        }

                        val iban = AppUtils.insertSpaces(accountInfo.second)
                        val friendlyName = accountInfo.first

                        items.add(DocumentItem.ProductItem(friendlyName, iban))
                        items.add(DocumentItem.SectionStartItem(true))
                        previousAccountNumber = accountNumber
                    }

                    val description = document.description
                    val date = formatDate(document.date)
                    // The click handler receives a Context from the row and downloads this
                    // document by its id.
                    items.add(DocumentItem.FileItem(description, date) { context ->
                        loadPdf(context, document.id)
                    })
                }
            }

            // Closes the last open section, or shows no results when no document was kept.
            if (previousAccountNumber != null) {
                items.add(DocumentItem.SectionEndItem.INSTANCE)
            } else {
                items.add(DocumentItem.NoResultsItem.INSTANCE)
            }
        }

        return items
    }

    private fun loadPdf(context: Context, documentId: String) {
        runWithApi { api ->
            documents.postValue(LoadState.Loading(true))
            // Saving the response to a file runs on the IO scheduler; the result then switches
            // back to the main thread to open it.
            return@runWithApi api.retrieveBankDocument(BankDocumentRetreiveRequest(documentId))
                .observeOn(Schedulers.io())
                .map { response ->
                    DocumentsUtil.instance.saveDocument(context, response, documentId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    documents.postValue(LoadState.Loading(false))
                    DocumentsUtil.instance.openPdf(context, file)
                }) { error ->
                    documents.postValue(LoadState.Failure(error))
                }
        }
    }
}
