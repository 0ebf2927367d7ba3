/*
 * Success path of a pension PDF download. It clears the loading state and opens the saved file
 * with the request's context.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.content.Context;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.ui.activity.documents.DocumentsUtil;

final class PdfFileOpener<T> implements Consumer<File> {
    final PdfDownloadRequest request;

    @Override
    public final void accept(File file) {
        // Loading(false) replaces the earlier Loading(true). The previously loaded Response is not
        // posted again here.
        this.request.presenter.getItemsLiveData().postValue(new LoadState.Loading<>(false));
        DocumentsUtil documentsUtil = DocumentsUtil.instance;
        Context context = this.request.context;
        Intrinsics.checkExpressionValueIsNotNull(file, "pdfFile");
        // The file opens with the Context captured when the row was tapped, not with a Context
        // obtained at this point.
        documentsUtil.openPdf(context, file);
    }

    PdfFileOpener(PdfDownloadRequest request) {
        this.request = request;
    }
}
