/*
 * Binds the view's widgets from a root view and sets them back to null on unbind. Only list is
 * required. header and toolTipContainer are optional, and loading, error and tint use plain
 * findViewById, so each of these can be null when a layout lacks the id; the view's constructor
 * checks header, toolTipContainer and tint for this.
 */
package nl.talvenix.app.ui.pension.entitlement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrelio.supertooltips.ToolTipRelativeLayout;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.pension.views.PensionOptionsHeaderView;

public class EntitlementView_ViewBinding implements Unbinder {
  private EntitlementView target;

  @UiThread
  public EntitlementView_ViewBinding(EntitlementView target, View source) {
    this.target = target;

    // Throws when the layout has no list, since the view cannot work without it.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.loading = source.findViewById(R.id.loading);
    target.error = source.findViewById(R.id.error);
    target.header = Utils.findOptionalViewAsType(source, R.id.header, "field 'header'", PensionOptionsHeaderView.class);
    target.toolTipContainer = Utils.findOptionalViewAsType(source, R.id.toolTipContainer, "field 'toolTipContainer'", ToolTipRelativeLayout.class);
    target.tint = source.findViewById(R.id.tint);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntitlementView target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.loading = null;
    target.error = null;
    target.header = null;
    target.toolTipContainer = null;
    target.tint = null;
  }
}
