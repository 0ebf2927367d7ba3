/*
 * Fills a document row with the file item's name and date; the two text views are injected by the
 * matching ButterKnife binding class.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

public final class DocumentDetailItemViewHolder extends DocumentViewHolder {

    public DocumentDetailItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public TextView nameText;

    public TextView dateText;

    @Override
    public void bind(DocumentItem item) {
        // Non-file items are ignored, so a recycled view keeps its previous name and date.
        if (item instanceof DocumentItem.FileItem) {
            DocumentItem.FileItem fi = (DocumentItem.FileItem)item;

            nameText.setText(fi.getTitle());

            dateText.setText(fi.getDate());
        }
    }
}
