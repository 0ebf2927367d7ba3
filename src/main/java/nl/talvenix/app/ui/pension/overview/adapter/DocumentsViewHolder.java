/*
 * Fixed list row that opens the documents screen through the presenter, reusing the shared button
 * layout with the documents title and hiding that layout's separator.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.pension.overview.PensionPresenter;

public class DocumentsViewHolder extends ButtonViewHolder {
    View separatorView;

    private DocumentsViewHolder(View itemView, PensionPresenter presenter) {
        super(itemView, presenter, R.string.pension_details_entitlement_default_item_documents);

        itemView.setOnClickListener((view) -> presenter.openDocuments());

        this.separatorView.setVisibility(View.GONE);
    }

    public static PensionOverviewViewHolder create(LayoutInflater inflater, ViewGroup parent, PensionPresenter presenter) {
        // Inflated without attaching to the parent, since RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_pension_button, parent, false);
        return new DocumentsViewHolder(itemView, presenter);
    }
}
