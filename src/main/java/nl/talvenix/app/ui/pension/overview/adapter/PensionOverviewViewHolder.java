/*
 * Common base for overview rows: the constructor binds the views, so subclass constructors can use
 * their fields right after super, and bind does nothing unless a subclass overrides it, which the
 * documents row relies on.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import nl.talvenix.app.ui.pension.overview.PensionOverviewItem;
import nl.talvenix.app.ui.pension.overview.PensionPresenter;

public class PensionOverviewViewHolder extends RecyclerView.ViewHolder {

    PensionOverviewViewHolder(View itemView, PensionPresenter presenter) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(int position, PensionOverviewItem item) {
    }
}
