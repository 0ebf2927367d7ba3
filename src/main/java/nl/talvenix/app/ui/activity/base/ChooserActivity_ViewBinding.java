/*
 * Butter Knife binding that fills ChooserActivity's view fields from the inflated layout and reads
 * the tablet flag. unbind clears the view fields again.
 */
package nl.talvenix.app.ui.activity.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.views.TabletHeader;

public class ChooserActivity_ViewBinding implements Unbinder {
  private ChooserActivity target;

  @UiThread
  public ChooserActivity_ViewBinding(ChooserActivity target, View source) {
    this.target = target;

    // header and details are optional, so a layout without them leaves those fields null instead
    // of failing. list is required.
    target.header = Utils.findOptionalViewAsType(source, R.id.header, "field 'header'", TabletHeader.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.details = Utils.findOptionalViewAsType(source, R.id.details, "field 'details'", FrameLayout.class);

    // The flag is a resource value rather than a view, so unbind leaves it as it is.
    target.istablet = source.getContext().getResources().getBoolean(R.bool.is_tablet);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooserActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.list = null;
    target.details = null;
  }
}
