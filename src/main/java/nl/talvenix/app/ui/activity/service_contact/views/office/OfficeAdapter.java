/*
 * Supplies the office list's rows. Each entry of OfficeView's content list is given a view type
 * equal to its OfficeItemType ordinal, and one holder factory is registered per ordinal so the
 * base adapter builds the matching row. Office rows receive this adapter so they can read their
 * model back from the same shared content list by position.
 */
package nl.talvenix.app.ui.activity.service_contact.views.office;

import android.content.Context;
import android.view.ViewGroup;

import nl.talvenix.app.ui.adapter.holders.DividerHolder;
import nl.talvenix.app.ui.adapter.holders.HolderAdapter;
import nl.talvenix.app.ui.adapter.holders.HolderRegistry;
import nl.talvenix.app.ui.adapter.holders.SpaceHolder;

final class OfficeAdapter extends HolderAdapter {
    private final OfficeView officeView;
    private final Context context;

    public OfficeAdapter(OfficeView officeView, Context context) {
        this.officeView = officeView;
        this.context = context;
    }

    @Override
    protected void configure(HolderRegistry registry) {
        // Each of the five OfficeItemType values has a factory here, matching the ordinals that
        // getItemViewType returns.
        registry.register(OfficeItemType.OFFICE.ordinal(), (ViewGroup parent) -> OfficeHolder.create(this, parent));
        registry.register(OfficeItemType.TOP_SPACE.ordinal(), (ViewGroup parent) -> SpaceHolder.createTopSpace(context, parent));
        registry.register(OfficeItemType.BOTTOM_SPACE.ordinal(), (ViewGroup parent) -> SpaceHolder.createBottomSpace(context, parent));
        registry.register(OfficeItemType.LIGHT_DIVIDER.ordinal(), (ViewGroup parent) -> DividerHolder.createWhiteDivider(context, parent));
        registry.register(OfficeItemType.DARK_DIVIDER.ordinal(), (ViewGroup parent) -> DividerHolder.createDivider(context, parent));
    }

    @Override
    public int getItemCount() {
        // Reads the live list rather than a copy, so the count always follows OfficeView's
        // content.
        return officeView.getContent().size();
    }

    @Override
    public int getItemViewType(int position) {
        return officeView.getContent().get(position).first.ordinal();
    }

    OfficeView getOfficeView() {
        return officeView;
    }
}
