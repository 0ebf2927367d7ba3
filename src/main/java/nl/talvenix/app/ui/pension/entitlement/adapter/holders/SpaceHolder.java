/*
 * Ordinary spacer row. It inflates the shared space layout and, after the base constructor has
 * bound both spacer views, shows normal and hides bottom, the reverse of BottomSpaceHolder.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.view.ViewGroup;

import nl.talvenix.app.R;

public class SpaceHolder extends EntitlementHolder {

    View normal;
    View bottom;

    public SpaceHolder(final View view) {
        super(view);
        normal.setVisibility(View.VISIBLE);
        bottom.setVisibility(View.GONE);
    }

    public static EntitlementHolder create(final ViewGroup parent) {
        return inflateHolder(parent, R.layout.pension_details_entitlement_item_space, SpaceHolder::new);
    }
}
