/*
 * Fills AboutView's text field with the required text view, and sets its isTablet flag from the
 * is_tablet boolean resource, read once at bind time.
 */
package nl.talvenix.app.ui.activity.service_contact.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class AboutView_ViewBinding implements Unbinder {
  private AboutView target;

  @UiThread
  public AboutView_ViewBinding(AboutView target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", CustomTalvenixTextView.class);
    target.isTablet = source.getContext().getResources().getBoolean(R.bool.is_tablet);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view reference is cleared. isTablet is a primitive and keeps its value after
    // unbind.
    target.text = null;
  }
}
