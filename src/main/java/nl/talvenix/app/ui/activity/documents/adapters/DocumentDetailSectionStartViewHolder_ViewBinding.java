/*
 * Injects the section-start holder's date view by id, failing if the layout lacks it, and clears
 * it on unbind. Unbinding twice throws.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class DocumentDetailSectionStartViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public DocumentDetailSectionStartViewHolder_ViewBinding(DocumentDetailSectionStartViewHolder target, View source) {
        this.target = target;

        target.dateText = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateText'", TextView.class);
    }

    @Override
    public void unbind() {
        DocumentDetailSectionStartViewHolder target = this.target;
        // Target is cleared right after this check, so this guards against repeated unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateText = null;
    }

    private DocumentDetailSectionStartViewHolder target;
}
