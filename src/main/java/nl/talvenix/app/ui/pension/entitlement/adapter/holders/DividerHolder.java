/*
 * Divider row with no data of its own. create inflates the divider layout, and the holder relies
 * on the base class, whose setItem only stores the item.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.view.ViewGroup;

import nl.talvenix.app.R;

public class DividerHolder extends EntitlementHolder {

    public DividerHolder(final View view) {
        super(view);
    }

    public static EntitlementHolder create(final ViewGroup parent) {
        return inflateHolder(parent, R.layout.pension_details_entitlement_item_divider, DividerHolder::new);
    }
}
