/*
 * Loads the life-insurance documents through the caching API and turns them into adapter rows.
 * Each policy number gets a product header, a section start, its files newest first and a section
 * end. The LiveData goes to Loading, then to Response or Failure. Each file row downloads its PDF
 * by policy number and document id.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import nl.talvenix.app.lib.data.resource.LoadState
import nl.talvenix.app.models.insurance.LifeDocument
import nl.talvenix.app.ui.activity.documents.model.DocumentItem

/**
 * The life-insurance documents, one section per policy, newest first. A tap downloads the PDF
 * through downloadPdf.
 */
class InsuranceDocumentsPresenter : PdfViewModel() {

    private val items = MutableLiveData<LoadState<List<DocumentItem>>>()

    override fun getDocuments(): LiveData<LoadState<List<DocumentItem>>> = items

    override fun refresh() {
        // Once a Response is held, refresh returns early, so later openings reuse the list; after
        // a Failure it loads again.
        if (items.value is LoadState.Response<*>) return

        items.postValue(LoadState.Loading(true))
        runWithApi { api ->
            api.lifeDocuments.observe()
                .map { buildItems(it.documents) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items.postValue(LoadState.Response(it)) }, { items.postValue(LoadState.Failure(it)) })
        }
    }

    private fun buildItems(documents: List<LifeDocument>): List<DocumentItem> {
        // An empty list gives a single NoResultsItem row instead of no rows.
        if (documents.isEmpty()) return listOf(DocumentItem.NoResultsItem.INSTANCE)
        val result = mutableListOf<DocumentItem>()
        documents.groupBy { it.number }.forEach { (number, policyDocuments) ->
            result.add(DocumentItem.ProductItem(number, ""))
            result.add(DocumentItem.SectionStartItem(true))
            policyDocuments.sortedByDescending { it.date }.forEach { document ->
                result.add(DocumentItem.FileItem(document.description, formatDate(document.date)) { context ->
                    runWithApi { api -> downloadPdf(items, api.getPdfById(document.number, document.id), context, document.id) }
                })
            }
            result.add(DocumentItem.SectionEndItem.INSTANCE)
        }
        return result
    }
}
