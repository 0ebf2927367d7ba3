/*
 * RecyclerView adapter that hands row creation and binding to a HolderRegistry. Subclasses fill
 * the registry in configure(), which the constructor calls once.
 */
package nl.talvenix.app.ui.adapter.holders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HolderAdapter extends RecyclerView.Adapter<BaseHolder> {

    private HolderRegistry factory;

    public HolderAdapter() {
        this(new HolderRegistry());
    }

    public HolderAdapter(final HolderRegistry factory) {
        this.factory = factory;
        // configure runs inside this constructor, before a subclass's own field initialisers, so
        // it should rely only on the registry passed in.
        configure(factory);
    }

    protected abstract void configure(final HolderRegistry factory);

    @Override
    public final BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.createHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseHolder holder, int position) {
        factory.bindHolder(holder, position);
    }

}
