/*
 * Wires SpaceHolder's two spacer fields to views found by id in the row, and clears them again on
 * unbind.
 */
package nl.talvenix.app.ui.activity.service_contact.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class SpaceHolder_ViewBinding implements Unbinder {
  private SpaceHolder target;

  @UiThread
  public SpaceHolder_ViewBinding(SpaceHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.topSpace = Utils.findRequiredView(source, R.id.topSpace, "field 'topSpace'");
    target.bottomSpace = Utils.findRequiredView(source, R.id.bottomSpace, "field 'bottomSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceHolder target = this.target;
    // A second unbind fails immediately instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topSpace = null;
    target.bottomSpace = null;
  }
}
