/*
 * Maps view type integers to creator callbacks. register() returns the registry for chaining and
 * replaces any earlier creator for the same type.
 */
package nl.talvenix.app.ui.adapter.holders;

import android.util.SparseArray;
import android.view.ViewGroup;

public class HolderRegistry {

    private final SparseArray<HolderCreator> holders = new SparseArray<>();

    public HolderRegistry register(final int type, final HolderCreator creator) {
        holders.put(type, creator);
        return this;
    }

    public BaseHolder createHolder(final ViewGroup parent, final int type) {
        // For an unregistered type, get() returns null and the create call throws a
        // NullPointerException.
        return holders.get(type).create(parent);
    }

    public void bindHolder(BaseHolder holder, int position) {
        holder.bind();
    }

    public interface HolderCreator {
        BaseHolder create(final ViewGroup parent);
    }
}
