/*
 * Shows a section header by setting its title text from the item's string resource; the view is
 * injected by the matching ButterKnife binding class.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

public final class DocumentDetailHeaderViewHolder extends DocumentViewHolder {

    public DocumentDetailHeaderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public TextView headerText;

    @Override
    public void bind(DocumentItem item) {
        // Items of any other type leave the text as it was from the previous binding.
        if (item instanceof DocumentItem.HeaderItem) {
            headerText.setText(((DocumentItem.HeaderItem)item).getTitleRes());
        }
    }
}
