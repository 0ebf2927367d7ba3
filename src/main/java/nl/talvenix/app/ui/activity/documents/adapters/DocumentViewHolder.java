/*
 * Base for every row holder in the documents list: the adapter creates subclasses by view type and
 * calls bind with the item at each position.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

import org.jetbrains.annotations.NotNull;

public abstract class DocumentViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(@NotNull DocumentItem item);

    public DocumentViewHolder(@NotNull View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
