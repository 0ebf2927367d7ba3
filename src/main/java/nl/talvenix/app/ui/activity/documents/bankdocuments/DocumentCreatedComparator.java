/*
 * Sorts one mortgage contract's documents before they become list rows, comparing the creation
 * value of each item's document.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import nl.talvenix.app.models.mortgage.documents.mortgage.list.MortgageDocumentsListItem;

// Orders documents by creation date, newest first.
public final class DocumentCreatedComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T left, T right) {
        // The arguments are swapped so the result is descending; because compareValues ranks null
        // below any value, items with no creation value end up last.
        return ComparisonsKt.compareValues(((MortgageDocumentsListItem) right).getDocument().getCreated(),
                ((MortgageDocumentsListItem) left).getDocument().getCreated());
    }
}
