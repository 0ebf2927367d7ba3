/*
 * Shows an entitlement row with a title and a euro amount. create inflates the employer-amount
 * layout through inflateHolder, and setItem stores the item and then fills both text views.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.pension.entitlement.EntitlementItem;

public class AmountHolder extends EntitlementHolder {

    TextView title;
    TextView amount;

    protected AmountHolder(final View view) {
        super(view);
    }

    public static EntitlementHolder create(final ViewGroup parent) {
        return inflateHolder(parent, R.layout.pension_details_entitlement_item_employer_amount, AmountHolder::new);
    }

    @Override
    public void setItem(final EntitlementItem item) {
        super.setItem(item);
        title.setText(item.getTitle());
        // The subtitle string carries the amount, and AppUtils formats it using the item view's
        // context.
        amount.setText(AppUtils.formatEuroAmount(itemView.getContext(), item.getSubtitle()));
    }
}
