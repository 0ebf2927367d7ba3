/*
 * Error path of a pension PDF download. A failure in fetching the PDF or saving it replaces the
 * presenter's list state with a Failure that carries the error.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

final class DownloadErrorHandler<T> implements Consumer<Throwable> {
    final PdfDownloadRequest request;

    @Override
    public final void accept(Throwable error) {
        MutableLiveData<LoadState<List<DocumentItem>>> items = this.request.presenter.getItemsLiveData();
        Intrinsics.checkExpressionValueIsNotNull(error, "error");
        // postValue delivers the Failure to observers on the main thread, whichever thread this
        // runs on.
        items.postValue(new LoadState.Failure<>(error));
    }

    DownloadErrorHandler(PdfDownloadRequest request) {
        this.request = request;
    }
}
