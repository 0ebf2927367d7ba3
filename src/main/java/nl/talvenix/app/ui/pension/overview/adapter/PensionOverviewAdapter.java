/*
 * Feeds the pension overview list: each entitlement item becomes an entitlement row, and on phones
 * one documents row follows them. The item count and the view type are both derived from the item
 * list size and the tablet flag. onCreateViewHolder maps type 0 and type 1 to the two holder
 * kinds, each built with the presenter that receives row taps.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.pension.overview.PensionOverviewItem;
import nl.talvenix.app.ui.pension.overview.PensionPresenter;

public class PensionOverviewAdapter extends RecyclerView.Adapter<PensionOverviewViewHolder> {
    private final LayoutInflater inflater;
    private final PensionPresenter listener;
    /**
     * Starts empty and is never null, because setItems replaces a null argument with a new list.
     */
    private List<PensionOverviewItem> items = new ArrayList<>();
    private final boolean isTablet;

    public PensionOverviewAdapter(Context ctx, PensionPresenter listener) {
        this.inflater = LayoutInflater.from(ctx);
        this.listener = listener;
        this.isTablet = ctx.getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    public void onBindViewHolder(@NonNull PensionOverviewViewHolder holder, int position) {
        // Positions past the list belong to the documents row, which gets a null item.
        if (position < items.size()) {
            holder.bind(position, items.get(position));
        } else {
            holder.bind(position, null);
        }
    }

    @Override
    public int getItemCount() {
        if (items.isEmpty()) {
            return isTablet ? 0 : 1;
        }

        // For example, on a phone with three items the count is four: positions 0 to 2 are
        // entitlements and position 3 is the documents row. On tablets no extra row is added, so
        // an empty list shows nothing.
        return items.size() + (isTablet ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // With no items, the only row, which appears on phones only, is the documents row.
            return 1;
        }

        if (position < items.size()) {
            return 0;
        } else {
            // For the first position after the items this gives 1 + size - size = 1, the documents
            // type.
            return 1 + position - items.size();
        }
    }

    @NonNull
    @Override
    public PensionOverviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return EntitlementViewHolder.create(inflater, parent, listener);

            case 1:
                return DocumentsViewHolder.create(inflater, parent, listener);

            default:
                // getItemViewType only yields 0 or 1, so this branch is reached only by other view
                // types.
                throw new IllegalStateException();
        }
    }

    /**
     * A non-null list is kept by reference and null becomes an empty list; no notify call is made
     * here, so the caller has to refresh the list afterwards.
     */
    public void setItems(List<PensionOverviewItem> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }
}
