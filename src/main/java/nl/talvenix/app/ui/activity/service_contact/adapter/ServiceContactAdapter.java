/*
 * Feeds the service and contact list from the activity's item list, which it reads live on every
 * call instead of copying. Each item's ordinal doubles as its view type, so getItemViewType and
 * onCreateViewHolder must stay inverse through fromOrdinal. Holders bind themselves and look up
 * their item by adapter position, and row clicks flow back through the listener held here.
 */
package nl.talvenix.app.ui.activity.service_contact.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.service_contact.ServiceAndContactActivity;
import nl.talvenix.app.ui.activity.service_contact.ServiceContactItem;
import nl.talvenix.app.ui.adapter.holders.BaseHolder;
import nl.talvenix.app.ui.adapter.holders.DescriptionHolder;

public class ServiceContactAdapter extends RecyclerView.Adapter<BaseHolder> {


    private final ServiceAndContactActivity activity;

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ServiceContactItem item, int position);
    }

    public ServiceContactAdapter(ServiceAndContactActivity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        return activity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item with ordinal 2 yields view type 2, which onCreateViewHolder turns back
        // into the same constant.
        return activity.getItems().get(position).ordinal();
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Position is ignored because each holder resolves its own item through
        // getAdapterPosition.
        holder.bind();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ServiceContactItem itemType = ServiceContactItem.fromOrdinal(viewType);

        switch (itemType) {
            // Both space kinds share one holder and layout, and SpaceHolder.bind picks which
            // spacer to show.
            case TOP_SPACE:
            case BOTTOM_SPACE:
                return SpaceHolder.create(this, parent);
            case HEADER:
                return DescriptionHolder.create(activity, parent, ignored -> activity.getText(R.string.service_contact_description));
            default:
                return ListItemHolder.create(this, parent);
        }
    }

    public ServiceAndContactActivity getActivity() {
        return activity;
    }
}
