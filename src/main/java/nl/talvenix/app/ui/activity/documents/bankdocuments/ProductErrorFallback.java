/*
 * Supplies the onErrorReturn value for the product overview source: any error becomes an empty
 * list, so the zipped category query still completes with the PPI categories.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;
import java.util.List;

import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;

final class ProductErrorFallback<T,R> implements io.reactivex.functions.Function<Throwable, List<? extends DocumentCategory>> {
    public static final ProductErrorFallback INSTANCE= new ProductErrorFallback();

    @Override
    public final LinkedList<DocumentCategory> apply(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // A new list on each call, since mergeUnique may return this list itself.
        return new LinkedList<>();
    }
}
