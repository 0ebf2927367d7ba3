/*
 * Binds BottomSpaceHolder's normal and bottom fields to plain Views from the space layout, and
 * nulls them on unbind.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class BottomSpaceHolder_ViewBinding implements Unbinder {

    private BottomSpaceHolder target;

    @UiThread
    public BottomSpaceHolder_ViewBinding(final BottomSpaceHolder target,
                                         final View source) {
        this.target = target;

        // A plain view lookup is enough because the holder only toggles visibility. A missing id
        // fails here, before the holder's constructor dereferences the field.
        target.normal = Utils.findRequiredView(source, R.id.normal, "field 'normal'");
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        final BottomSpaceHolder target = this.target;
        // The first call nulls target, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.normal = null;
        target.bottom = null;
    }
}
