package nl.talvenix.app.ui.activity.documents.bankdocuments;

import androidx.lifecycle.MutableLiveData;

import f.a.w.e_2;

import h.z.d.k_2;

import java.util.List;

import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

/**
 * Posts download errors to the list LiveData. The Failure replaces any loaded documents, so a
 * refresh is needed to show them again.
 */
final class DownloadErrorHandler<T> implements e_2<Throwable> {
    final PdfDownloadRequest request;

    @Override
    public final void accept(Throwable error) {
        MutableLiveData<LoadState<List<DocumentItem>>> items = this.request.presenter.getItemsLiveData();
        k_2.a((Object) error, "error");
        items.postValue(new LoadState.Failure<>(error));
    }

    DownloadErrorHandler(PdfDownloadRequest request) {
        this.request = request;
    }
}
