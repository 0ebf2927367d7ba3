package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.content.Context;

import h.s;
import h.z.d.k_2;
import h.z.d.l_2;

import java.util.ArrayList;

import nl.talvenix.app.core.network.retrofit.model.Document;

/**
 * The click handler for one pension document row. It receives the Context from the UI.
 */
final class DocumentOpener extends l_2 implements h.z.c.l_2 {
    final Document document;
    final PensionDocumentsPresenter presenter;

    @Override
    public Object invoke(Object obj) {
        open((Context) obj);
        return s.a;
    }

    DocumentOpener(Document document, PensionDocumentsPresenter pensionDocumentsPresenter, ArrayList items) {
        super(1);
        this.document = document;
        this.presenter = pensionDocumentsPresenter;
    }

    public final void open(Context context) {
        k_2.b(context, "context");
        // The download is started through the presenter, which owns the loading and error state.
        this.presenter.downloadDocument(context, this.document.getId());
    }
}
