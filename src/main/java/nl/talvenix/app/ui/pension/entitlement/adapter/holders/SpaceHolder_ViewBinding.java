/*
 * Binds SpaceHolder's normal and bottom fields to the two spacer views of the space layout, and
 * clears them on unbind.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class SpaceHolder_ViewBinding implements Unbinder {

    private SpaceHolder target;

    @UiThread
    public SpaceHolder_ViewBinding(final SpaceHolder target,
                                   final View source) {
        this.target = target;

        // Both ids must exist in the layout, because SpaceHolder's constructor calls setVisibility
        // on them right after binding.
        target.normal = Utils.findRequiredView(source, R.id.normal, "field 'normal'");
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        final SpaceHolder target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.normal = null;
        target.bottom = null;
    }
}
