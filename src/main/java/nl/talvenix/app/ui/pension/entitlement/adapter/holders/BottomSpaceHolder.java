/*
 * Spacer row for the end of the list. It inflates the same space layout as SpaceHolder, but hides
 * the normal spacer and shows the bottom one.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.view.ViewGroup;

import nl.talvenix.app.R;

public class BottomSpaceHolder extends EntitlementHolder {

    View normal;
    View bottom;

    public BottomSpaceHolder(final View view) {
        super(view);
        // normal and bottom are only non-null once super(view) has run the binding.
        normal.setVisibility(View.GONE);
        bottom.setVisibility(View.VISIBLE);
    }

    public static EntitlementHolder create(final ViewGroup parent) {
        return inflateHolder(parent, R.layout.pension_details_entitlement_item_space, BottomSpaceHolder::new);
    }
}
