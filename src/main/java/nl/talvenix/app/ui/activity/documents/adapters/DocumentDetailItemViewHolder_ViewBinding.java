/*
 * Injects the document row's name and date text views into DocumentDetailItemViewHolder, throwing
 * if either id is absent from the layout. unbind nulls both views and rejects a second call.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class DocumentDetailItemViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public DocumentDetailItemViewHolder_ViewBinding(DocumentDetailItemViewHolder target, View source) {
        this.target = target;

        // Required lookups fail immediately with a descriptive message when the inflated layout
        // does not contain the id.
        target.nameText = Utils.findRequiredViewAsType(source, R.id.text_document_name, "field 'nameText'", TextView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.text_document_date, "field 'dateText'", TextView.class);
    }

    @Override
    public void unbind() {
        DocumentDetailItemViewHolder target = this.target;
        // Target is nulled after this check, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameText = null;
        target.dateText = null;
    }

    private DocumentDetailItemViewHolder target;
}
