/*
 * Points an AmountHolder's title and amount fields at the matching TextViews of the inflated row,
 * and clears them again on unbind. The constructor runs during the holder's own construction, so
 * the fields are set before setItem uses them.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AmountHolder_ViewBinding implements Unbinder {

    private AmountHolder target;

    @UiThread
    public AmountHolder_ViewBinding(final AmountHolder target,
                                    final View source) {
        this.target = target;

        // findRequiredViewAsType fails, with the quoted field name in its message, if the layout
        // lacks the view.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, nl.talvenix.app.R.id.amount, "field 'amount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final AmountHolder target = this.target;
        // The first unbind nulls target, so a second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.amount = null;
    }
}
