/*
 * Base for the adapter's row holders: it binds the item view's fields on construction and leaves
 * bind() to subclasses for per-row data.
 */
package nl.talvenix.app.ui.adapter.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseHolder extends RecyclerView.ViewHolder implements Holder {

    public BaseHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind();

}
