/*
 * Base for rows built on a ListItemView that react to a tap on the whole row. create() inflates
 * the shared list item layout and hands the view to a factory, so each subclass supplies both the
 * holder and its onClick.
 */
package nl.talvenix.app.ui.adapter.holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.views.ListItemView;

public abstract class ListItemHolder extends BaseHolder implements View.OnClickListener {

    protected ListItemHolder(final ListItemView itemView) {
        super(itemView);
        // The holder is its own click listener, and this class does not implement onClick, so
        // every concrete subclass must.
        itemView.setOnClickListener(this);
    }

    protected static ListItemHolder create(final Activity host, final ViewGroup parent,
                                                          final ListItemHolderFactory factory) {
        final ListItemView view = (ListItemView) host.getLayoutInflater()
                .inflate(R.layout.list_item_layout, parent, false);
        return factory.create(view);
    }

    protected ListItemView getListItemView() {
        return (ListItemView) itemView;
    }

    @Override
    public void bind() {
        /* should be implemented in subclasses if any data needs to be bound to wrapped ListItemView */
    }
}
