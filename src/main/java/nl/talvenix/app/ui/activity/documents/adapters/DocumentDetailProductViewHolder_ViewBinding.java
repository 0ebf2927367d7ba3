/*
 * Injects the product row's account name and number views into DocumentDetailProductViewHolder,
 * failing if either id is missing. unbind nulls both and throws if called twice.
 */
package nl.talvenix.app.ui.activity.documents.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class DocumentDetailProductViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public DocumentDetailProductViewHolder_ViewBinding(DocumentDetailProductViewHolder target, View source) {
        this.target = target;

        target.accountNameText = Utils.findRequiredViewAsType(source, R.id.text_account_name, "field 'accountNameText'", TextView.class);
        // The account number field is bound to the text_iban view.
        target.accountNumberText = Utils.findRequiredViewAsType(source, R.id.text_iban, "field 'accountNumberText'", TextView.class);
    }

    @Override
    public void unbind() {
        DocumentDetailProductViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountNameText = null;
        target.accountNumberText = null;
    }

    private DocumentDetailProductViewHolder target;
}
