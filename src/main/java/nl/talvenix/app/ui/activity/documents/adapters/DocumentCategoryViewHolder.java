/*
 * Holds one category or header row, filling in its title, reporting taps by position and showing
 * the selection indicator only on tablets. Its views and the isTablet flag are filled in by the
 * ButterKnife binding class when the holder is constructed.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;

public final class DocumentCategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    @Nullable
    public ImageView selectionIndicator;

    /**
     * Set from the is_tablet boolean resource by the binding class, not by bind.
     */
    public boolean isTablet;

    public DocumentCategoryViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(int position, @Nullable DocumentCategory category, boolean selected, @Nullable final Function1<? super Integer, Unit> onCategorySelected) {
        // Null category means a header row, which gets the fixed my_documents_message text.
        this.title.setText(category != null ? category.getTitleRes() : R.string.my_documents_message);

        // The position reported on a tap is the one captured at this bind, not read at click time.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (onCategorySelected != null) {
                    onCategorySelected.invoke(position);
                }
            }
        });

        // The indicator view is optional in the layout. Phones always hide it, and tablets use
        // INVISIBLE rather than GONE for unselected rows so the layout keeps its space.
        if (selectionIndicator != null) {
            if (!isTablet) {
                selectionIndicator.setVisibility(View.GONE);
            } else if (selected) {
                selectionIndicator.setVisibility(View.VISIBLE);
            } else {
                selectionIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
