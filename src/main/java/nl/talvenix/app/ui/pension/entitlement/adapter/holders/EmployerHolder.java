/*
 * Shows an employer heading row. create inflates the employer layout through inflateHolder, and
 * setItem records the item in the base class before putting its title into the single bound
 * TextView.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.pension.entitlement.EntitlementItem;

public class EmployerHolder extends EntitlementHolder {

    TextView title;

    protected EmployerHolder(final View view) {
        super(view);
    }

    public static EntitlementHolder create(final ViewGroup parent) {
        return inflateHolder(parent, R.layout.pension_details_entitlement_item_employer, EmployerHolder::new);
    }

    @Override
    public void setItem(final EntitlementItem item) {
        super.setItem(item);
        // Only the title is shown, and the item's subtitle is not used here.
        title.setText(item.getTitle());
    }
}
