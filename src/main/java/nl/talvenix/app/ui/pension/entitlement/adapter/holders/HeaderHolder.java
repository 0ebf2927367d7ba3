/*
 * Shows the list header. create inflates the header layout, and setItem stores the item, builds
 * the heading from a string resource with the item's title and shows the subtitle as a euro
 * amount.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.pension.entitlement.EntitlementItem;

public class HeaderHolder extends EntitlementHolder {

    TextView entitlement;
    TextView amount;

    public HeaderHolder(final View view) {
        super(view);
    }

    public static EntitlementHolder create(final ViewGroup parent) {
        return inflateHolder(parent, R.layout.pension_details_entitlement_item_header, HeaderHolder::new);
    }

    @Override
    public void setItem(final EntitlementItem item) {
        super.setItem(item);
        // The title is the format argument of the string resource, so the resource decides the
        // surrounding wording and where the title appears.
        final String formattedTitle = itemView.getContext().getString(R.string.pension_details_entitlement_item_header_title, item.getTitle());
        entitlement.setText(formattedTitle);
        // As in the other amount rows, the subtitle is the value given to the euro formatter.
        amount.setText(AppUtils.formatEuroAmount(itemView.getContext(), item.getSubtitle()));
    }
}
