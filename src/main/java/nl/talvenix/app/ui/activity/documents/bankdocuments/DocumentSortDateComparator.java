/*
 * Sorts pension documents by their sort-date string, parsed with the format the caller supplies.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import nl.talvenix.app.core.network.retrofit.model.Document;

import timber.log.Timber;

// Orders documents by sort date, newest first; unparsable dates compare as equal.
final class DocumentSortDateComparator<T> implements Comparator {
    /**
     * SimpleDateFormat keeps mutable parse state, so sharing one across threads is unsafe;
     * sortByDate builds a fresh one for each sort.
     */
    final SimpleDateFormat format;

    @Override
    public int compare(Object first, Object second) {
        return compare((Document) first, (Document) second);
    }


    DocumentSortDateComparator(SimpleDateFormat simpleDateFormat) {
        this.format = simpleDateFormat;
    }

    public final int compare(Document document, Document document2) {
        try {
            Date date = this.format.parse(document.getSortDate());
            Date otherDate = this.format.parse(document2.getSortDate());
            // The earlier date returns 1 so it sorts after the later one. For example, 2020-01-01
            // against 2021-01-01 gives 1, so 2021 comes first.
            if (date.before(otherDate)) {
                return 1;
            }
            return date.after(otherDate) ? -1 : 0;
        } catch (ParseException e) {
            // If either date fails to parse, the failure is logged and the pair counts as equal,
            // so the sort finishes instead of throwing.
            Timber.e(e);
            return 0;
        }
    }
}
