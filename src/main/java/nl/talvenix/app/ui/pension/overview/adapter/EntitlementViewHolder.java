/*
 * List row for one pension entitlement: it shows the label and the formatted amount, passes taps
 * to the presenter as a selection by row position, and on tablets marks the selected entitlement.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.pension.overview.PensionOverviewItem;
import nl.talvenix.app.ui.pension.overview.PensionPresenter;

public class EntitlementViewHolder extends PensionOverviewViewHolder {
    TextView title;

    TextView amount;

    View selectionIndicator;

    Space spacer;

    boolean isTablet;

    private EntitlementViewHolder(View itemView, PensionPresenter presenter) {
        super(itemView, presenter);

        // The position is read when the tap happens, so a recycled holder reports the row it
        // currently shows, not the one it was created for.
        itemView.setOnClickListener((view) -> presenter.selectEntitlement(getAdapterPosition()));

        // The spacer only takes up room on tablets.
        spacer.setVisibility(isTablet ? View.VISIBLE : View.GONE);
    }

    public static PensionOverviewViewHolder create(LayoutInflater inflater, ViewGroup parent, PensionPresenter presenter) {
        View itemView = inflater.inflate(R.layout.item_pension_entitlement, parent, false);
        return new EntitlementViewHolder(itemView, presenter);
    }

    @Override
    public void bind(int position, PensionOverviewItem item) {
        title.setText(item.getLabel());
        amount.setText(AppUtils.formatAmount(amount.getContext(), item.getAmount()));

        // On phones the indicator takes no space; on tablets an unselected row uses INVISIBLE,
        // which keeps the indicator's space reserved, so selected and unselected rows keep the
        // same layout.
        if (!isTablet) {
            selectionIndicator.setVisibility(View.GONE);
        } else if (item.isSelected()) {
            selectionIndicator.setVisibility(View.VISIBLE);
        } else {
            selectionIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
