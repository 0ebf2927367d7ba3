/*
 * Binds and clears the three Space fields of a SpaceHolder. The constructor finds each one by id
 * in the inflated view, and unbind() sets them to null, throwing on a second call.
 */
package nl.talvenix.app.ui.adapter.holders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class SpaceHolder_ViewBinding implements Unbinder {
  private SpaceHolder target;

  @UiThread
  public SpaceHolder_ViewBinding(SpaceHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has a different type,
    // so a mismatched layout fails as soon as the holder is built.
    target.barSpace = Utils.findRequiredViewAsType(source, R.id.barSpace, "field 'barSpace'", Space.class);
    target.topSpace = Utils.findRequiredViewAsType(source, R.id.topSpace, "field 'topSpace'", Space.class);
    target.bottomSpace = Utils.findRequiredViewAsType(source, R.id.bottomSpace, "field 'bottomSpace'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barSpace = null;
    target.topSpace = null;
    target.bottomSpace = null;
  }
}
