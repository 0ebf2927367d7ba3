/*
 * Fills and clears the DescriptionHolder's text field. The constructor looks up the required
 * TextView by id in the inflated view, and unbind() sets the field back to null.
 */
package nl.talvenix.app.ui.adapter.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class DescriptionHolder_ViewBinding implements Unbinder {
  private DescriptionHolder target;

  @UiThread
  public DescriptionHolder_ViewBinding(DescriptionHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionHolder target = this.target;
    // Because target is cleared right after this check, a second unbind() call throws here instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
