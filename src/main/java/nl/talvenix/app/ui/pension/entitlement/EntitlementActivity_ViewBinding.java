/*
 * Binds the activity's tooltip container and tint views from the inflated layout, and sets them
 * back to null on unbind.
 */
package nl.talvenix.app.ui.pension.entitlement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrelio.supertooltips.ToolTipRelativeLayout;

import nl.talvenix.app.R;

public class EntitlementActivity_ViewBinding implements Unbinder {
  private EntitlementActivity target;

  @UiThread
  public EntitlementActivity_ViewBinding(EntitlementActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a layout lacking either id makes this constructor throw.
    target.toolTipContainer = Utils.findRequiredViewAsType(source, R.id.toolTipContainer, "field 'toolTipContainer'", ToolTipRelativeLayout.class);
    target.tint = Utils.findRequiredView(source, R.id.tint, "field 'tint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EntitlementActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolTipContainer = null;
    target.tint = null;
  }
}
