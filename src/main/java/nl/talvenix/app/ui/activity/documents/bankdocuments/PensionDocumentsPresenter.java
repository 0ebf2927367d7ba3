/*
 * Loads the pension documents response and merges its annual overview, correspondence and payment
 * documents into one section sorted by sort date, newest first. refresh posts Loading, maps the
 * response through buildItems, and posts a Response or a Failure to items. Each file row holds a
 * DocumentOpener that calls downloadDocument. That method runs a PdfDownloadRequest through
 * runWithApi, and the request writes its own loading and error states into the same items.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nl.talvenix.app.core.network.retrofit.model.AnnualOverviewDocuments;
import nl.talvenix.app.core.network.retrofit.model.CorrespondenceDocuments;
import nl.talvenix.app.core.network.retrofit.model.Document;
import nl.talvenix.app.core.network.retrofit.model.PaymentDocuments;
import nl.talvenix.app.core.network.retrofit.model.PensionDocumentResponse;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

public final class PensionDocumentsPresenter extends PdfViewModel {

    /**
     * Shared by the list load and by downloads; PdfDownloadRequest and its helpers post into it
     * through getItemsLiveData.
     */
    private final MutableLiveData<LoadState<List<DocumentItem>>> items = new MutableLiveData<>();

    @Override
    public LiveData<LoadState<List<DocumentItem>>> getDocuments() {
        return this.items;
    }

    @Override
    public void refresh() {
        // Nothing here checks for an existing Response, so every call reloads even when a list is
        // already shown.
        runWithApi(new kotlin.jvm.functions.Function1<ApiCache, Disposable>() {

            @Override
            public final Disposable invoke(ApiCache apiCache) {
                Intrinsics.checkParameterIsNotNull(apiCache, "realApi");
                // Loading is posted before the request so progress shows while the response is
                // fetched.
                PensionDocumentsPresenter.this.getItemsLiveData().postValue(new LoadState.Loading<>(true));

                Disposable disposable = apiCache.getPensionDocuments().observe().map(new Function<PensionDocumentResponse, List<DocumentItem>>() {
                    @Override
                    public final List<DocumentItem> apply(PensionDocumentResponse response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        // buildItems runs inside map, before observeOn switches to the main
                        // thread.
                        return PensionDocumentsPresenter.this.buildItems(response);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<? extends DocumentItem>>() {
                    @Override
                    public final void accept(List<? extends DocumentItem> list) {
                        MutableLiveData data = PensionDocumentsPresenter.this.getItemsLiveData();
                        Intrinsics.checkExpressionValueIsNotNull(list, "result");
                        data.postValue(new LoadState.Response<>(list));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        MutableLiveData<LoadState<List<DocumentItem>>> items = PensionDocumentsPresenter.this.getItemsLiveData();
                        Intrinsics.checkExpressionValueIsNotNull(error, "error");
                        // Errors from the request or from buildItems both arrive here.
                        items.postValue(new LoadState.Failure<>(error));
                    }
                });
                Intrinsics.checkExpressionValueIsNotNull(disposable, "realApi.pensionDocuments…))\n                    })");
                return disposable;
            }
        });
    }

    public final MutableLiveData<LoadState<List<DocumentItem>>> getItemsLiveData() {
        return this.items;
    }

    private final List<DocumentItem> buildItems(PensionDocumentResponse pensionDocumentResponse) {
        List<Document> paymentDocumentList;
        List<Document> correspondenceDocumentList;
        List<Document> annualDocumentList;
        ArrayList<DocumentItem> documentItems = new ArrayList<>();
        AnnualOverviewDocuments annualOverviewDocuments = pensionDocumentResponse.getAnnualOverviewDocuments();
        // A missing group or a null list inside a group counts as empty, so one absent category
        // never stops the build.
        if (annualOverviewDocuments == null || (annualDocumentList = annualOverviewDocuments.getDocuments()) == null) {
            annualDocumentList = CollectionsKt.emptyList();
        }
        CorrespondenceDocuments correspondenceDocuments = pensionDocumentResponse.getCorrespondenceDocuments();
        if (correspondenceDocuments == null || (correspondenceDocumentList = correspondenceDocuments.getDocuments()) == null) {
            correspondenceDocumentList = CollectionsKt.emptyList();
        }
        PaymentDocuments paymentDocuments = pensionDocumentResponse.getPaymentDocuments();
        if (paymentDocuments == null || (paymentDocumentList = paymentDocuments.getDocuments()) == null) {
            paymentDocumentList = CollectionsKt.emptyList();
        }
        // The three lists are joined in the order annual, correspondence, payment, then sorted
        // together. Collections.sort is stable, so equal dates and unparsable ones keep this
        // joined order.
        List<Document> sortByDate = sortByDate(CollectionsKt.flatten((Iterable) CollectionsKt.listOf(new List[]{annualDocumentList, correspondenceDocumentList, paymentDocumentList})));
        if (!sortByDate.isEmpty()) {
            // One fixed header with an empty number is placed above the merged list, and only when
            // at least one document exists.
            documentItems.add(new DocumentItem.ProductItem("Pensioen", ""));
            documentItems.add(new DocumentItem.SectionStartItem(true));
            for (Document document : sortByDate) {
                // Each row shows the raw sort date through formatDate and gets its own
                // DocumentOpener bound to that document.
                documentItems.add(new DocumentItem.FileItem(document.getName(), formatDate(document.getSortDate()), new DocumentOpener(document, this, documentItems)));
            }
            documentItems.add(DocumentItem.SectionEndItem.INSTANCE);
        } else {
            // With no documents, the result is only an empty marker, with no header and no end
            // marker.
            documentItems.add(DocumentItem.SectionEmptyItem.INSTANCE);
        }
        return documentItems;
    }

    private final List<Document> sortByDate(List<Document> list) {
        // Sorting happens in a copy, so the joined input list is left in its original order.
        ArrayList<Document> sortedList = new ArrayList<>(list);
        // DateFormat.parse reads only as much text as the pattern needs, so a value such as
        // 2021-03-05T10:00 sorts as 2021-03-05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Collections.sort(sortedList, new DocumentSortDateComparator(simpleDateFormat));
        return sortedList;
    }

    final void downloadDocument(Context context, String documentId) {
        // runWithApi supplies the ApiCache to the request, and the request returns its Disposable
        // to runWithApi.
        runWithApi(new PdfDownloadRequest(this, documentId, context));
    }
}
