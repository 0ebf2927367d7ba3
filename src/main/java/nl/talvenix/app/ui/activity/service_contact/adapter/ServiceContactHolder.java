/*
 * Base holder for the non-header rows. It binds annotated views, routes row clicks to the
 * adapter's listener and finds its item by adapter position in the activity's list.
 */
package nl.talvenix.app.ui.activity.service_contact.adapter;

import android.view.View;

import butterknife.ButterKnife;

import nl.talvenix.app.ui.activity.service_contact.ServiceContactItem;
import nl.talvenix.app.ui.adapter.holders.BaseHolder;

public abstract class ServiceContactHolder extends BaseHolder {

    protected final ServiceContactAdapter adapter;

    public ServiceContactHolder(ServiceContactAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Binding runs inside this constructor, before subclass field initializers, so bound
        // subclass fields must not declare initializers or those would overwrite the bound views.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this::onClick);
    }

    protected ServiceContactItem getItem() {
        int position = getAdapterPosition();
        return adapter.getActivity().getItems().get(position);
    }

    protected void onClick(View view) {
        int position = getAdapterPosition();
        // A negative position means the holder is no longer tied to an adapter slot, for example
        // during removal, so the click is dropped.
        if (position < 0) {
            return;
        }
        ServiceContactItem item = getItem();

        adapter.getListener().onItemClick(item, position);
    }


}
