/*
 * Looks up HeaderHolder's entitlement and amount TextViews in the inflated header row while the
 * holder is being constructed, and drops those references again on unbind.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class HeaderHolder_ViewBinding implements Unbinder {

    private HeaderHolder target;

    @UiThread
    public HeaderHolder_ViewBinding(final HeaderHolder target,
                                    final View source) {
        this.target = target;

        // Each lookup must succeed. A layout without the id, or with a non-TextView there, stops
        // construction with an error naming the field.
        target.entitlement = Utils.findRequiredViewAsType(source, R.id.entitlement, "field 'entitlement'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final HeaderHolder target = this.target;
        // Once cleared, target stays null, so a repeated unbind throws instead of touching the
        // holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.entitlement = null;
        target.amount = null;
    }
}
