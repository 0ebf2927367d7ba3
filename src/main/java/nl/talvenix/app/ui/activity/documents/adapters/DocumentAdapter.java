/*
 * Displays a flat list of DocumentItem rows in a RecyclerView, choosing a layout and view holder
 * for each row from the item's type code and passing row taps to an optional consumer.
 * getItemViewType reads the code from the backing list, onCreateViewHolder maps that code to a
 * layout and holder, and onBindViewHolder hands the item to its holder and installs the click
 * handler. Callers reach the backing list through getDocuments and edit it themselves. The adapter
 * never calls any notify method, so callers must do so after changing the list.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public final class DocumentAdapter extends RecyclerView.Adapter<DocumentViewHolder> {
    /**
     * This is the live backing list that getItemCount and getItemViewType read directly, so an
     * index in it is the adapter position.
     */
    @NotNull private final ArrayList<DocumentItem> documents = new ArrayList();
    /**
     * The click handler reads this field when the tap happens, not when the row is bound, so a
     * listener set or cleared after binding still applies to rows already on screen.
     */
    @Nullable private Consumer<DocumentItem> itemClickListener;

    public final void setItemClickListener(@Nullable Consumer<DocumentItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NotNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Each code gets its own layout. The empty-section, section-end and no-results rows share
        // PlaceholderViewHolder, as does the fallback row, because none of them shows anything
        // taken from its item.
        if (viewType == DocumentItem.Companion.getProductType()) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the layout parameters resolve against it.
            view = inflater.inflate(R.layout.item_document_header, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "content");
            return (DocumentViewHolder)(new DocumentDetailProductViewHolder(view));
        } else if (viewType == DocumentItem.Companion.getDocumentType()) {
            view = inflater.inflate(R.layout.item_document_file, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "content");
            return (DocumentViewHolder)(new DocumentDetailItemViewHolder(view));
        } else if (viewType == DocumentItem.Companion.getHeaderType()) {
            view = inflater.inflate(R.layout.item_document_groupheader, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "content");
            return (DocumentViewHolder)(new DocumentDetailHeaderViewHolder(view));
        } else if (viewType == DocumentItem.Companion.getSectionEmptyType()) {
            view = inflater.inflate(R.layout.item_document_empty_section, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "content");
            return (DocumentViewHolder)(new PlaceholderViewHolder(view));
        } else if (viewType == DocumentItem.Companion.getSectionStartType()) {
            view = inflater.inflate(R.layout.item_document_start_section, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "content");
            return (DocumentViewHolder)(new DocumentDetailSectionStartViewHolder(view));
        } else if (viewType == DocumentItem.Companion.getSectionEndType()) {
            view = inflater.inflate(R.layout.item_document_end_section, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "content");
            return (DocumentViewHolder)(new PlaceholderViewHolder(view));
        } else if (viewType == DocumentItem.Companion.getNoResultsType()) {
            view = inflater.inflate(R.layout.item_document_no_results, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "content");
            return (DocumentViewHolder)(new PlaceholderViewHolder(view));
        } else {
            // Any code not matched above falls back to the footer layout, including a code that no
            // DocumentItem defines.
            view = inflater.inflate(R.layout.item_document_footer, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "content");
            return (DocumentViewHolder)(new PlaceholderViewHolder(view));
        }
    }

    @Override
    public void onBindViewHolder(@NotNull DocumentViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The item is captured here, so a later tap reports the item the row showed when it was
        // bound, not whatever now sits at that position.
        final DocumentItem item = (DocumentItem)this.documents.get(position);
        holder.bind(item);
        // A View keeps only one click listener, so rebinding a recycled row replaces the handler
        // from its previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Consumer<DocumentItem> listener = DocumentAdapter.this.getItemClickListener();
                if(listener != null) {
                    // An exception thrown by the consumer is logged and not rethrown, so it does
                    // not propagate out of the click dispatch.
                    try {
                        listener.accept(item);
                    } catch (Exception e) {
                        Timber.e((Throwable)e);
                    }

                }
            }
        });
    }

    @NotNull
    public final ArrayList<DocumentItem> getDocuments() {
        return this.documents;
    }

    @Override
    public int getItemCount() {
        return this.documents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The adapter returns the item's own code, which onCreateViewHolder maps back to a layout;
        // for example, a FileItem gives 4 and gets item_document_file.
        return ((DocumentItem)this.documents.get(position)).getType();
    }

    @Nullable
    public final Consumer<DocumentItem> getItemClickListener() {
        return this.itemClickListener;
    }
}
