/*
 * Loads documents for every mortgage in the product overview and exposes them as one flat list of
 * row items. refresh fetches the overview, splits it into single mortgages, and fetches the
 * mortgage document list once per mortgage, pairing each result with its mortgage. It then
 * collects all the pairs, and buildItems turns each one into a header, section markers and file
 * rows. Progress, the result and any error all go into the single items LiveData, which document
 * downloads also write their loading and failure states into.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.models.mortgage.documents.mortgage.list.MortgageDocumentsListItem;
import nl.talvenix.app.models.overview.Mortgage;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.ui.activity.documents.DocumentsUtil;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

public final class MortgageDocumentsPresenter extends PdfViewModel {

    /**
     * The single state holder for both the list load and downloads; a download's Loading or
     * Failure replaces an already loaded Response.
     */
    private final MutableLiveData<LoadState<List<DocumentItem>>> items = new MutableLiveData<>();

    @Override
    public LiveData<LoadState<List<DocumentItem>>> getDocuments() {
        return items;
    }

    @Override
    public void refresh() {
        //do not refresh after already loaded
        if (items.getValue() instanceof LoadState.Response) {
            // Only a Response stops a reload. After a Loading or Failure, including one posted by
            // a download, the next call fetches everything again.
            return;
        }
        runWithApi(new kotlin.jvm.functions.Function1<ApiCache, Disposable>() {

            @Override
            public final Disposable invoke(ApiCache apiCache) {
                Intrinsics.checkParameterIsNotNull(apiCache, "api");
                // Loading is posted before the chain is built, so observers show progress while
                // the overview and document lists are fetched.
                MortgageDocumentsPresenter.this.getItemsLiveData().postValue(new LoadState.Loading<>(true));
                // flattenAsObservable emits each mortgage on its own, and flatMap starts one
                // document request per mortgage. flatMap does not guarantee the mortgages'
                // original order in its output, so sections follow the order in which results
                // arrive.
                Disposable disposable = apiCache.getProductOverview().observe().flattenAsObservable(MortgagesExtractor.INSTANCE).flatMap(new Function<Mortgage, io.reactivex.Observable<Pair<List<MortgageDocumentsListItem>, Mortgage>>>() {
                    @Override
                    public final io.reactivex.Observable<Pair<List<MortgageDocumentsListItem>, Mortgage>> apply(Mortgage mortgage) {
                        Intrinsics.checkParameterIsNotNull(mortgage, "product");
                        return MortgageDocumentsPresenter.this.loadMortgageDocuments(apiCache, mortgage);
                    }
                }).toList().map(new Function<List<Pair<List<MortgageDocumentsListItem>, Mortgage>>, List<DocumentItem>>() {
                    @Override
                    public final List<DocumentItem> apply(List<Pair<List<MortgageDocumentsListItem>, Mortgage>> list) {
                        Intrinsics.checkParameterIsNotNull(list, "result");
                        // toList waits until every mortgage's request completes, so a single
                        // failing request sends the whole load to the error consumer and no
                        // partial list is posted.
                        return MortgageDocumentsPresenter.this.buildItems(list);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<? extends DocumentItem>>() {
                    @Override
                    public final void accept(List<? extends DocumentItem> list) {
                        MutableLiveData data = MortgageDocumentsPresenter.this.getItemsLiveData();
                        Intrinsics.checkExpressionValueIsNotNull(list, "result");
                        // This Response is the value that later makes refresh return early.
                        data.postValue(new LoadState.Response<>(list));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        MutableLiveData<LoadState<List<DocumentItem>>> data = MortgageDocumentsPresenter.this.getItemsLiveData();
                        Intrinsics.checkExpressionValueIsNotNull(error, "error");
                        // A Failure is not a Response, so the next refresh call retries the whole
                        // load.
                        data.postValue(new LoadState.Failure<>(error));
                    }
                });
                // The returned disposable is handed to runWithApi, so the request is not left
                // untracked.
                Intrinsics.checkExpressionValueIsNotNull(disposable, "api.contractOverview\n   …))\n                    })");
                return disposable;
            }
        });
    }

    /**
     * Returned as mutable so the anonymous callbacks and downloadDocument can post state into it.
     */
    public final MutableLiveData<LoadState<List<DocumentItem>>> getItemsLiveData() {
        return items;
    }

    /**
     * Emits the complete mortgage documents list paired with this mortgage. No filtering happens
     * here; buildItems keeps only the documents whose contract id equals the mortgage number.
     */
    private final io.reactivex.Observable<Pair<List<MortgageDocumentsListItem>, Mortgage>> loadMortgageDocuments(ApiCache apiCache, Mortgage mortgage) {
        io.reactivex.Observable<Pair<List<MortgageDocumentsListItem>, Mortgage>> observable = apiCache.getMortgageDocuments().observe().map(new MortgageDocumentsListMapper(mortgage)).toObservable();
        Intrinsics.checkExpressionValueIsNotNull(observable, "api.mortgageDocumentsLis…\n        }.toObservable()");
        return observable;
    }

    private final List<DocumentItem> buildItems(List<Pair<List<MortgageDocumentsListItem>, Mortgage>> list) {
        // An empty list means the overview produced no mortgages. The result then has no header
        // and no empty marker at all, unlike the per-mortgage empty case below.
        if (list.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<DocumentItem> documentItems = new ArrayList<>();
        for (Pair<List<MortgageDocumentsListItem>, Mortgage> pair : list) {
            Mortgage mortgage = pair.second;
            List<MortgageDocumentsListItem> documents = pair.first;
            Intrinsics.checkExpressionValueIsNotNull(mortgage, "mortgage");
            String description = mortgage.getDescription();
            Intrinsics.checkExpressionValueIsNotNull(description, "mortgage.description");
            String number = mortgage.getNumber();
            Intrinsics.checkExpressionValueIsNotNull(number, "mortgage.number");
            // Each mortgage gets a header row with its description and number, even when it has no
            // documents.
            documentItems.add(new DocumentItem.ProductItem(description, number));
            boolean hasDocuments = true;
            // A null list and an empty list both count as no documents and lead to an empty
            // marker.
            if (documents == null || !(!documents.isEmpty())) {
                hasDocuments = false;
            }
            if (!hasDocuments) {
                documentItems.add(DocumentItem.SectionEmptyItem.INSTANCE);
            } else {
                // only the documents that belong to this mortgage contract
                List<MortgageDocumentsListItem> contractDocuments = new ArrayList<>();
                for (MortgageDocumentsListItem document : documents) {
                    // The document's contract id is matched against the mortgage number. With
                    // mortgages A and B receiving the same list, A's section keeps only documents
                    // for contract A, and B's keeps only those for B.
                    if (Intrinsics.areEqual(document.getContract().getId(), mortgage.getNumber())) {
                        contractDocuments.add(document);
                    }
                }
                // If documents exist but none match, an empty marker is added instead.
                if (contractDocuments.isEmpty()) {
                    documentItems.add(DocumentItem.SectionEmptyItem.INSTANCE);
                } else {
                    // sortedWith returns a new sorted list, newest created first.
                    List<MortgageDocumentsListItem> sortedDocuments = CollectionsKt.sortedWith(contractDocuments, new DocumentCreatedComparator<MortgageDocumentsListItem>());
                    documentItems.add(new DocumentItem.SectionStartItem(true));
                    for (MortgageDocumentsListItem mortgageDocumentsListItem : sortedDocuments) {
                        String formatDate = formatDate(mortgageDocumentsListItem.getDocument().getCreated());
                        String name = mortgageDocumentsListItem.getDocument().getName();
                        // The callback captures this item, so tapping the row downloads that exact
                        // document using its own contract id, document id and type.
                        kotlin.jvm.functions.Function1<Context, Unit> onClick = new kotlin.jvm.functions.Function1<Context, Unit>() {
                            @Override
                            public Unit invoke(Context context) {
                                Intrinsics.checkParameterIsNotNull(context, "context");
                                downloadDocument(context, mortgageDocumentsListItem.getContract().getId(),
                                        mortgageDocumentsListItem.getDocument().getId(),
                                        mortgageDocumentsListItem.getDocument().getType());
                                return Unit.INSTANCE;
                            }
                        };
                        documentItems.add(new DocumentItem.FileItem(name, formatDate, onClick));
                    }
                }
            }
            // The end marker is added on every path, including after an empty marker that had no
            // start marker before it.
            documentItems.add(DocumentItem.SectionEndItem.INSTANCE);
        }
        return documentItems;
    }

    /**
     * The download goes through DocumentsUtil.fetchDocument, which reports progress and errors via
     * the two callbacks. Both callbacks overwrite the list state in items.
     */
    private final void downloadDocument(Context context, String contractId, String documentId, String documentType) {
        runWithApi(new kotlin.jvm.functions.Function1<ApiCache, Disposable>() {
            @Override
            public final Disposable invoke(ApiCache api) {
                Intrinsics.checkParameterIsNotNull(api, "api");
                return DocumentsUtil.instance.fetchDocument(contractId, documentId, documentType, api, context,
                        new kotlin.jvm.functions.Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean loading) {
                                // Whatever Loading value arrives replaces the loaded Response, so
                                // a later refresh call fetches the list again.
                                getItemsLiveData().postValue(new LoadState.Loading<>(loading));
                                return Unit.INSTANCE;
                            }
                        }, new kotlin.jvm.functions.Function1<Throwable, Unit>() {
                            @Override
                            public Unit invoke(Throwable error) {
                                Intrinsics.checkParameterIsNotNull(error, "error");
                                // A download error shows as a failure of the whole list state, not
                                // just of this one row.
                                getItemsLiveData().postValue(new LoadState.Failure<>(error));
                                return Unit.INSTANCE;
                            }
                        });
            }
        });
    }
}
