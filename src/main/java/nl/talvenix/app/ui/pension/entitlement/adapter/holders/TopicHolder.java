/*
 * Clickable topic row. create inflates the topic layout and passes the adapter's listener to the
 * base class, which routes row taps to it. Taps on the info view reach onInfoClicked, which also
 * reports the tapped view. setItem colours the title and amount by item type and hides the amount
 * when there is no subtitle.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.pension.entitlement.EntitlementItem;
import nl.talvenix.app.ui.pension.entitlement.row.EntitlementAdapter;

public class TopicHolder extends EntitlementHolder {

    TextView title;
    TextView amount;

    /**
     * Colour ints filled in by the view binding from colour resources; this class never assigns
     * them.
     */
    int blue;
    int black;

    public TopicHolder(final View view, final EntitlementAdapter.ItemClickListener clickListener) {
        super(view, clickListener);
    }

    public static EntitlementHolder create(final ViewGroup parent, final EntitlementAdapter.ItemClickListener clickListener) {
        return inflateHolder(parent, R.layout.pension_details_entitlement_item_topic, view -> new TopicHolder(view, clickListener));
    }

    /**
     * The binding calls this for taps on the info view. With no listener it does nothing.
     */
    void onInfoClicked(final View view) {
        if (clickListener != null) {
            clickListener.onItemViewClick(getItem(), getAdapterPosition(), view);
        }
    }

    @Override
    public void setItem(final EntitlementItem item) {
        super.setItem(item);
        // Example: a type whose hasAmount() is true gets blue for both texts, and any other type
        // gets black.
        final int textColor = item.getType().hasAmount() ? blue : black;

        title.setText(item.getTitle());
        title.setTextColor(textColor);

        // Visibility is set on both branches because a recycled holder keeps the state of its
        // previous item. A null subtitle hides the amount.
        if (item.getSubtitle() == null) {
            amount.setVisibility(View.GONE);
        } else {
            amount.setVisibility(View.VISIBLE);
            amount.setText(AppUtils.formatEuroAmount(itemView.getContext(), item.getSubtitle()));
            amount.setTextColor(textColor);
        }
    }
}
