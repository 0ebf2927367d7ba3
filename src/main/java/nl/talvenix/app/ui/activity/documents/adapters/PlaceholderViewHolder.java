package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;

import h.z.d.k_2;

import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

import org.jetbrains.annotations.NotNull;

/**
 * Holder for rows whose layout has fixed content. bind accepts any item and ignores it.
 */
public final class PlaceholderViewHolder extends DocumentViewHolder {
    @Override
    public void bind(@NotNull DocumentItem item) {
        k_2.b(item, "item");
    }

    public PlaceholderViewHolder(@NotNull View view) {
        super(view);
        k_2.b(view, "view");
    }
}
