/*
 * Wires DocumentCategoryViewHolder's views by id: title is required and throws if missing, while
 * the selection indicator is optional and stays null when the inflated layout lacks it. It also
 * copies the is_tablet resource into the holder. unbind clears the views and may run only once.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class DocumentCategoryViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public DocumentCategoryViewHolder_ViewBinding(DocumentCategoryViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
        // Optional lookup returns null for layouts without the indicator, which is why bind checks
        // it for null.
        target.selectionIndicator = Utils.findOptionalViewAsType(source, R.id.image_selection_indicator, "field 'selectionIndicator'", ImageView.class);

        Context context = source.getContext();
        Resources res = context.getResources();

        target.isTablet = res.getBoolean(R.bool.is_tablet);
    }

    @Override
    public void unbind() {
        DocumentCategoryViewHolder target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.selectionIndicator = null;
    }

    private DocumentCategoryViewHolder target;
}
