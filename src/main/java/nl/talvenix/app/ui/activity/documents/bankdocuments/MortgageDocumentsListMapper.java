/*
 * Pairs a mortgage documents response with the mortgage it was requested for, so later steps know
 * which contract each list was fetched alongside.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.util.Pair;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import nl.talvenix.app.models.mortgage.documents.mortgage.list.MortgageDocumentsListItem;
import nl.talvenix.app.models.mortgage.documents.mortgage.list.MortgageDocumentsListResponse;
import nl.talvenix.app.models.overview.Mortgage;

final class MortgageDocumentsListMapper<T, R> implements Function {
    /**
     * Captured per request; loadMortgageDocuments creates one mapper for each mortgage.
     */
    final Mortgage mortgage;

    MortgageDocumentsListMapper(Mortgage mortgage) {
        this.mortgage = mortgage;
    }

    @Override
    public final Object apply(Object obj) {
        return apply((MortgageDocumentsListResponse) obj);
    }

    public final Pair<List<MortgageDocumentsListItem>, Mortgage> apply(MortgageDocumentsListResponse mortgageDocumentsListResponse) {
        Intrinsics.checkParameterIsNotNull(mortgageDocumentsListResponse, "documents");
        // Only the document list is kept and the rest of the response is dropped. The list may be
        // null, and buildItems treats null as no documents.
        return new Pair<>(mortgageDocumentsListResponse.getDocuments(), this.mortgage);
    }
}
