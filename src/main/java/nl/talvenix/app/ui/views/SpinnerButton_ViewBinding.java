/*
 * Wires SpinnerButton's text field to the child with id text when constructed, and clears that
 * field again on unbind.
 */
package nl.talvenix.app.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class SpinnerButton_ViewBinding implements Unbinder {
  private SpinnerButton target;

  @UiThread
  public SpinnerButton_ViewBinding(SpinnerButton target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpinnerButton target = this.target;
    // Unbinding is one-shot: a second call throws because the target reference was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
