/*
 * Runs one pension PDF download. It marks the list as loading, fetches the PDF by document id,
 * writes it to a file on an IO thread, and opens it on the main thread. PdfToFileMapper,
 * PdfFileOpener and DownloadErrorHandler read the presenter, document id and context back from
 * this object.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.lib.data.resource.LoadState;

final class PdfDownloadRequest extends Lambda<Disposable> implements kotlin.jvm.functions.Function1<ApiCache, Disposable> {

     final PensionDocumentsPresenter presenter;
     final String documentId;
     final Context context;


    PdfDownloadRequest(PensionDocumentsPresenter presenter, String documentId, Context context) {
        super(1);
        this.presenter = presenter;
        this.documentId = documentId;
        this.context = context;
    }

    @Override
    public final Disposable invoke(ApiCache api) {
        Intrinsics.checkParameterIsNotNull(api, "api");
        // Loading(true) replaces any loaded list state until PdfFileOpener posts Loading(false) or
        // DownloadErrorHandler posts a Failure.
        presenter.getItemsLiveData().postValue(new LoadState.Loading<>(true));
        // The first observeOn moves the file save in PdfToFileMapper onto an IO thread. The second
        // returns to the main thread for opening the file or reporting the error.
        final Disposable disposable = api.getPdf(documentId).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new PdfToFileMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new PdfFileOpener(this), new DownloadErrorHandler(this));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "api.getPensionDocument(d…))\n                    })");
        return disposable;
    }
}
