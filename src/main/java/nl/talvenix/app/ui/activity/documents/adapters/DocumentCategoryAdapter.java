/*
 * Adapter that shows document categories, where a null entry in the list becomes a header row and
 * every other entry becomes a category row. It remembers the selected category by reference and,
 * when the selection moves, redraws only the rows that gained or lost it. Tapping a row reports
 * its adapter position through the category-selected callback. Setting the list does not notify
 * the RecyclerView, so the caller has to trigger the refresh.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;

public final class DocumentCategoryAdapter extends RecyclerView.Adapter<DocumentCategoryViewHolder> {

    /**
     * View type codes; header (2) is chosen for null entries and picks the phone header layout in
     * onCreateViewHolder.
     */
    private final int viewTypeHeader = 2;
    private final int viewTypeCategory = 1;

    @Nullable
    private Function1<? super Integer, Unit> onCategorySelected;

    @Nullable
    private DocumentCategory selectedCategory;

    @NonNull
    private List<DocumentCategory> categories = new LinkedList<>();

    public final List<DocumentCategory> getCategories() {
        return this.categories;
    }

    @Nullable
    public final DocumentCategory getSelectedCategory() {
        return this.selectedCategory;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (categories.get(position) == null) ? viewTypeHeader : viewTypeCategory;
    }

    @SuppressWarnings("unchecked")
    public final void setCategories(@NonNull List<? extends DocumentCategory> categories) {
        // Keeps the caller's list itself rather than a copy and sends no change notification, so
        // later edits to that list show up only after the caller notifies.
        this.categories = (List<DocumentCategory>)categories;
    }

    public final void setOnCategorySelected(@Nullable Function1<? super Integer, Unit> listener) {
        this.onCategorySelected = listener;
    }

    /**
     * Only records the selection without redrawing; use updateSelectedCategory when visible rows
     * must change.
     */
    public void setSelectedCategory(@Nullable DocumentCategory category) {
        this.selectedCategory = category;
    }

    /**
     * Matches by reference, so moving the selection from the entry at position 1 to the one at
     * position 3 calls notifyItemChanged(1) and notifyItemChanged(3). Passing null also matches
     * and refreshes every null header entry.
     */
    public final void updateSelectedCategory(@Nullable final DocumentCategory category) {
        final DocumentCategory prevCategory = this.selectedCategory;
        this.selectedCategory = category;

        int i = 0;
        for (DocumentCategory dc : categories) {
            if (dc == category || dc == prevCategory) {
                notifyItemChanged(i);
            }
            i++;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentCategoryViewHolder viewHolder, int position) {
        // The selected flag compares references, matching the test in updateSelectedCategory.
        viewHolder.bind(position, this.categories.get(position), categories.get(position) == selectedCategory, onCategorySelected);
    }

    @NonNull
    @Override
    public DocumentCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate((viewType == viewTypeHeader) ? R.layout.item_document_phone_header : R.layout.item_document_category, parent, false);

        return new DocumentCategoryViewHolder(view);
    }
}
