/*
 * Fills a ButtonViewHolder's title, margin and tablet flag from its item view and resources, and
 * clears the view references on unbind; subclass bindings extend it and must call its unbind.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ButtonViewHolder_ViewBinding implements Unbinder {
  private ButtonViewHolder target;

  @UiThread
  public ButtonViewHolder_ViewBinding(ButtonViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.margin = Utils.findRequiredView(source, nl.talvenix.app.R.id.margin, "field 'margin'");
    // Read from a boolean resource rather than a view, so unbind does not need to clear it.
    target.isTablet = source.getContext().getResources().getBoolean(nl.talvenix.app.R.bool.is_tablet);
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonViewHolder target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.margin = null;
  }
}
