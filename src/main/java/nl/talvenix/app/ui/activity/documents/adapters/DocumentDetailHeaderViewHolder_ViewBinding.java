/*
 * Looks up the header holder's title view by id, failing if it is missing, and clears it again on
 * unbind. A second unbind throws because the target reference is already null.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class DocumentDetailHeaderViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public DocumentDetailHeaderViewHolder_ViewBinding(DocumentDetailHeaderViewHolder target, View source) {
        this.target = target;

        target.headerText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'headerText'", TextView.class);
    }

    @Override
    public void unbind() {
        DocumentDetailHeaderViewHolder target = this.target;
        // Guards against double unbinding, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerText = null;
    }

    private DocumentDetailHeaderViewHolder target;
}
