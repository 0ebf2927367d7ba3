package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.content.Context;

import f.a.u.b_2;

import h.z.d.k_2;
import h.z.d.l_2;

import io.reactivex.android.b.a_2;

import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.lib.data.resource.LoadState;

/**
 * Downloads one pension PDF, saves it to a file, then opens it. Loading is set to true first. The
 * opener sets it back to false, or the error handler posts Failure.
 */
final class PdfDownloadRequest extends l_2<b_2> implements h.z.c.l_2<ApiCache, b_2> {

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
    public final b_2 invoke(ApiCache api) {
        k_2.b(api, "api");
        // Posted before the request starts, so the loading state covers the whole download and
        // save.
        presenter.getItemsLiveData().postValue(new LoadState.Loading<>(true));
        final b_2 disposable = api.getPdf(documentId).a(f.a.b0.b_2.b()).c(new PdfToFileMapper(this)).a(a_2.a()).a(new PdfFileOpener(this), new DownloadErrorHandler(this));
        k_2.a(disposable, "api.getPensionDocument(d…))\n                    })");
        return disposable;
    }
}
