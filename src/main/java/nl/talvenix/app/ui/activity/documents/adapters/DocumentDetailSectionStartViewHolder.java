/*
 * Marks the start of a section and shows its date view only when the item says it has a date.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

public final class DocumentDetailSectionStartViewHolder extends DocumentViewHolder {

    public DocumentDetailSectionStartViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public TextView dateText;

    @Override
    public void bind(DocumentItem item) {
        // Only visibility changes here; the date text itself comes from the layout.
        if (item instanceof DocumentItem.SectionStartItem) {
            dateText.setVisibility(((DocumentItem.SectionStartItem)item).getHasDate() ? View.VISIBLE : View.GONE);
        }
    }
}
