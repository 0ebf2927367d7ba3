/*
 * Holder for rows with fixed content, such as empty-section, section-end, no-results and footer
 * rows: bind only null-checks the item and changes nothing.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

import org.jetbrains.annotations.NotNull;

public final class PlaceholderViewHolder extends DocumentViewHolder {
    @Override
    public void bind(@NotNull DocumentItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
    }

    public PlaceholderViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }
}
