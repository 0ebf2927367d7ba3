/*
 * Renders a selectable list row for the service and contact screen. create inflates
 * list_item_layout without attaching it to the parent. bind copies the item's label onto the row
 * and marks the row selected when its item is the activity's current selection.
 */
package nl.talvenix.app.ui.activity.service_contact.adapter;

import android.view.View;
import android.view.ViewGroup;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.service_contact.ServiceAndContactActivity;
import nl.talvenix.app.ui.views.ListItemView;

public class ListItemHolder extends ServiceContactHolder {

    public ListItemHolder(ServiceContactAdapter adapter, View itemView) {
        super(adapter, itemView);

    }

    public static ServiceContactHolder create(ServiceContactAdapter adapter, ViewGroup parent) {
        ServiceAndContactActivity activity = adapter.getActivity();
        final View v = activity.getLayoutInflater().inflate(R.layout.list_item_layout, parent, false);

        return new ListItemHolder(adapter, v);
    }

    private ListItemView getItemView() {
        return ((ListItemView)itemView);
    }

    @Override
    public void bind() {
        ServiceAndContactActivity activity = adapter.getActivity();
        CharSequence label = getItem().getLabel(activity);

        getItemView().setButtonText(label);
        // Uses identity comparison, so only the exact object the activity reports as selected is
        // highlighted. Rebinding is what refreshes the highlight.
        getItemView().setSelected(adapter.getActivity().getSelectedItem() ==  getItem());
    }
}
