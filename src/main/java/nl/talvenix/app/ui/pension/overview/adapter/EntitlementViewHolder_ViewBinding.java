/*
 * Looks up the title, amount, selection indicator and spacer in an entitlement row and reads the
 * tablet flag, failing with the field's description when a required view is missing; unbind nulls
 * the four view references and may run only once.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EntitlementViewHolder_ViewBinding implements Unbinder {
  private EntitlementViewHolder target;

  @UiThread
  public EntitlementViewHolder_ViewBinding(EntitlementViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, nl.talvenix.app.R.id.amount, "field 'amount'", TextView.class);
    target.selectionIndicator = Utils.findRequiredView(source, nl.talvenix.app.R.id.selectionIndicator, "field 'selectionIndicator'");
    target.spacer = Utils.findRequiredViewAsType(source, nl.talvenix.app.R.id.spacer, "field 'spacer'", Space.class);
    // Taken from a boolean resource, so it follows the configuration of the context the row was
    // inflated with.
    target.isTablet = source.getContext().getResources().getBoolean(nl.talvenix.app.R.bool.is_tablet);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntitlementViewHolder target = this.target;
    // Unbinding twice throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.amount = null;
    target.selectionIndicator = null;
    target.spacer = null;
  }
}
