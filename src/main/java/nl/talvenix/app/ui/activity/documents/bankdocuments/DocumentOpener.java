/*
 * Click callback for a pension document row. When the list invokes it with a Context, it asks the
 * presenter to download and open that one document by its id.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import nl.talvenix.app.core.network.retrofit.model.Document;

final class DocumentOpener extends Lambda implements kotlin.jvm.functions.Function1 {
    final Document document;
    final PensionDocumentsPresenter presenter;

    @Override
    public Object invoke(Object obj) {
        // The Context reaches this method untyped through Function1 and is cast here; the Unit
        // return only satisfies the Kotlin function type.
        open((Context) obj);
        return Unit.INSTANCE;
    }

    DocumentOpener(Document document, PensionDocumentsPresenter pensionDocumentsPresenter, ArrayList items) {
        // Arity 1 for the Kotlin Lambda base, matching the single Context argument.
        super(1);
        this.document = document;
        this.presenter = pensionDocumentsPresenter;
    }

    public final void open(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.presenter.downloadDocument(context, this.document.getId());
    }
}
