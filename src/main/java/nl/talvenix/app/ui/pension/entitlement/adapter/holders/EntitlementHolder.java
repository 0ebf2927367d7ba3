/*
 * Base view holder for the entitlement list's rows. Subclasses inflate their layout through
 * inflateHolder. The constructor runs ButterKnife binding, so subclass fields are set by the time
 * super returns. setItem and getItem keep the current item, and an optional click listener turns
 * taps on the whole row into item-and-position callbacks.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import nl.talvenix.app.ui.pension.entitlement.EntitlementItem;
import nl.talvenix.app.ui.pension.entitlement.row.EntitlementAdapter;

public class EntitlementHolder extends RecyclerView.ViewHolder {

    protected final EntitlementAdapter.ItemClickListener clickListener;

    private EntitlementItem item;

    protected EntitlementHolder(final View itemView) {
        this(itemView, null);
    }
    protected EntitlementHolder(final View itemView, final EntitlementAdapter.ItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        // Binding in the base constructor is why subclass constructors can use their bound views
        // right after super(view).
        ButterKnife.bind(this, itemView);
        if (clickListener != null) {
            // The lambda reads getItem() at click time, so it reports the item last set, or null
            // if setItem was never called.
            itemView.setOnClickListener(v -> clickListener.onItemClick(getItem(), getAdapterPosition()));
        }
    }

    public void setItem(final EntitlementItem item) {
        this.item = item;
    }

    public EntitlementItem getItem() {
        return item;
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView adds the view itself while parent
     * still supplies layout params. The factory then wraps the view in the right holder.
     */
    protected static EntitlementHolder inflateHolder(final ViewGroup parent, final int layoutRes, final HolderFactory factory) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return factory.create(inflater.inflate(layoutRes, parent, false));
    }

    interface HolderFactory {
        EntitlementHolder create(View view);
    }
}
