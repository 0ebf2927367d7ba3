package nl.talvenix.app.ui.activity.documents.bankdocuments;

import h.z.d.k_2;

import java.util.LinkedList;
import java.util.List;

import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;

/**
 * Holds no state, so the shared INSTANCE serves every call. Every error maps to a new empty list,
 * so the contract adds nothing.
 */
final class PpiErrorFallback<T,R> implements f.a.w.f_2<Throwable, List<? extends DocumentCategory>> {
    public static final PpiErrorFallback INSTANCE= new PpiErrorFallback();

    @Override
    public final LinkedList<DocumentCategory> apply(Throwable it) {
        k_2.b(it, "it");
        return new LinkedList<>();
    }
}
