/*
 * Base for view models that list documents and open PDFs; subclasses supply refresh and the
 * documents LiveData. The shared downloadPdf runs a PDF request, saves the response to a file on
 * an IO thread and opens it on the main thread. It reports progress and failure through the
 * LoadState LiveData passed in. The class also keeps a date string set from outside and formats
 * dates for display.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.actions.ui.BaseViewModel;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.api.response.PDFResponse;
import nl.talvenix.app.ui.activity.documents.DocumentsUtil;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

public abstract class PdfViewModel extends BaseViewModel {

    /**
     * Set and read only through setDate and getDate; formatDate does not use it.
     */
    private String date;

    public abstract void refresh();

    public abstract LiveData<LoadState<List<DocumentItem>>> getDocuments();


    /**
     * The caller owns the returned Disposable and should dispose it to stop the work.
     * Loading(true) is posted before the request starts. On success, Loading(false) is posted and
     * the file is then opened; on error, only Failure is posted, which replaces the Loading value.
     */
    public final io.reactivex.disposables.Disposable downloadPdf(final MutableLiveData<LoadState<List<DocumentItem>>> model, Single<PDFResponse> call, final Context context, final String filename) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(filename, "filename");

        model.postValue(new LoadState.Loading<>(true));

        // The first observeOn moves the later steps to the IO scheduler, so saving the file runs
        // off the main thread. The second observeOn returns the callbacks to the main thread,
        // where openPdf is called.
        io.reactivex.disposables.Disposable disposable =
                call.observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(
                                new io.reactivex.functions.Function<PDFResponse, File>() {
                                    @Override
                                    public final File apply(PDFResponse pdfResponse) {
                                        Intrinsics.checkParameterIsNotNull(pdfResponse, "pdfResponse");
                                        return DocumentsUtil.instance.saveDocument(context, pdfResponse, filename);
                                    }
                                }
                        )
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new io.reactivex.functions.Consumer<File>() {
                                    @Override
                                    public final void accept(File file) {
                                        model.postValue(new LoadState.Loading<>(false));
                                        Intrinsics.checkExpressionValueIsNotNull(file, "pdfFile");
                                        DocumentsUtil.instance.openPdf(context, file);
                                    }
                                },
                                new io.reactivex.functions.Consumer<Throwable>() {
                                    @Override
                                    public final void accept(Throwable error) {
                                        Intrinsics.checkExpressionValueIsNotNull(error, "error");
                                        model.postValue(
                                                (new LoadState.Failure<>(error)));
                                    }
                                });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "call\n                .ob\u2026rror))\n                })");
        return disposable;
    }

    /**
     * Formats the given argument, not the stored date field. A null argument yields an empty
     * string instead of reaching AppUtils.formatDateShort.
     */
    public final String formatDate(String date) {
        return date != null?AppUtils.formatDateShort(date):"";
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getDate() {
        return this.date;
    }
}
