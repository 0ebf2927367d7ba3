/*
 * Shows a product row from either a ProductItem, which supplies text, or a StaticProductItem,
 * which supplies string resources. The second line is hidden when it ends up empty.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

public final class DocumentDetailProductViewHolder extends DocumentViewHolder {

    public DocumentDetailProductViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public TextView accountNameText;

    public TextView accountNumberText;

    @Override
    public void bind(DocumentItem item) {
        if (item instanceof DocumentItem.ProductItem) {
            DocumentItem.ProductItem pi = (DocumentItem.ProductItem)item;

            accountNameText.setText(pi.getTitle());
            accountNumberText.setText(pi.getSubtitle());
        } else if (item instanceof DocumentItem.StaticProductItem) {
            DocumentItem.StaticProductItem pi = (DocumentItem.StaticProductItem)item;

            accountNameText.setText(pi.getTitleRes());
            accountNumberText.setText(pi.getSubtitleRes());
        }

        // Checked after either branch, so an empty subtitle, for example "", gives GONE; for other
        // item types the check uses whatever text the recycled view already had.
        accountNumberText.setVisibility(accountNumberText.getText().length() != 0 ? View.VISIBLE : View.GONE);
    }
}
