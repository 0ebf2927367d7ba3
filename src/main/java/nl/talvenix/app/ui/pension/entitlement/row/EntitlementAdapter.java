/*
 * Feeds a RecyclerView from a public list of entitlement items, one row per item. getItemViewType
 * reports each item's row type as its enum ordinal, and onCreateViewHolder turns that number back
 * into the enum to pick which holder to create; onBindViewHolder then hands the item to that
 * holder. The optional click listener is passed only to topic holders. Callers fill or replace
 * `items` directly, so they must notify the adapter themselves for changes to show.
 */
package nl.talvenix.app.ui.pension.entitlement.row;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.ui.pension.entitlement.EntitlementItem;
import nl.talvenix.app.ui.pension.entitlement.adapter.holders.AmountHolder;
import nl.talvenix.app.ui.pension.entitlement.adapter.holders.BottomSpaceHolder;
import nl.talvenix.app.ui.pension.entitlement.adapter.holders.DividerHolder;
import nl.talvenix.app.ui.pension.entitlement.adapter.holders.EmployerHolder;
import nl.talvenix.app.ui.pension.entitlement.adapter.holders.EntitlementHolder;
import nl.talvenix.app.ui.pension.entitlement.adapter.holders.HeaderHolder;
import nl.talvenix.app.ui.pension.entitlement.adapter.holders.SpaceHolder;
import nl.talvenix.app.ui.pension.entitlement.adapter.holders.TopicHolder;

public class EntitlementAdapter extends RecyclerView.Adapter<EntitlementHolder> {

    /**
     * Public and mutable; editing or replacing it without a notify call leaves the RecyclerView
     * showing stale rows.
     */
    @NonNull
    public List<EntitlementItem> items = new ArrayList<>();

    @Nullable
    private final ItemClickListener listener;

    public EntitlementAdapter(@Nullable ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull EntitlementHolder holder, int position) {
          holder.setItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are enum ordinals, so they follow the declaration order in
        // EntitlementRowType; fromOrdinal decodes them against that same order.
        return items.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public EntitlementHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {

        final EntitlementRowType rowType = EntitlementRowType.fromOrdinal(type);

        switch (rowType) {
            case HEADER:
                return HeaderHolder.create(parent);

            case EMPLOYER:
                return EmployerHolder.create(parent);

            // Both row types share the amount layout.
            case EMPLOYER_PENSION:
            case ARRANGEMENT:
                return AmountHolder.create(parent);

            case DIVIDER:
                return DividerHolder.create(parent);

            case SPACE:
                return SpaceHolder.create(parent);

            case BOTTOM_SPACE:
                return BottomSpaceHolder.create(parent);

            // These five types, and any other type not listed, fall through to TopicHolder, the
            // only holder here that receives the click listener.
            case SALARY:
            case TALVENIX_PENSION:
            case AOW:
            case NET_PENSION:
            case OTHERS:
            default:
                return TopicHolder.create(parent, listener);
        }
    }

    /**
     * Callbacks handed to topic rows: one for a click on the whole item, one that also passes the
     * specific view clicked.
     */
    public interface ItemClickListener {
        void onItemClick(EntitlementItem item, int position);
        void onItemViewClick(EntitlementItem item, int position, View view);
    }
}
