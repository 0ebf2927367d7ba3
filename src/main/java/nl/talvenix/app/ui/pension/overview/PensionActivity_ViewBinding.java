/*
 * Binds the activity's tooltip container and tint views and reads the is_tablet resource flag into
 * isTablet. unbind clears only the two views; isTablet is a primitive and keeps its value. A
 * second unbind throws.
 */
package nl.talvenix.app.ui.pension.overview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrelio.supertooltips.ToolTipRelativeLayout;

import nl.talvenix.app.R;

public class PensionActivity_ViewBinding implements Unbinder {
    private PensionActivity target;

    @UiThread
    public PensionActivity_ViewBinding(PensionActivity target, View view) {
        this.target = target;

        target.toolTipContainer = Utils.findRequiredViewAsType(view, R.id.toolTipContainer, "field 'toolTipContainer'", ToolTipRelativeLayout.class);
        target.tint = Utils.findRequiredView(view, R.id.tint, "field 'tint'");
        // A resource value, so it follows the device configuration the resources resolve for.
        target.isTablet = view.getContext().getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    @CallSuper
    public void unbind() {
        PensionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolTipContainer = null;
        target.tint = null;
    }
}
