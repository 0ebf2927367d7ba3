/*
 * Binds the spacer view and the tablet flag onto an AOWViewHolder after the parent binding has
 * filled the title, margin and parent tablet flag, and on unbind releases its own view before
 * handing over to the parent binding.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.view.View;
import android.widget.Space;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class AOWViewHolder_ViewBinding extends ButtonViewHolder_ViewBinding {
  private AOWViewHolder target;

  @UiThread
  public AOWViewHolder_ViewBinding(AOWViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.space = Utils.findRequiredViewAsType(source, R.id.spacer, "field 'space'", Space.class);
    // Sets the flag declared in AOWViewHolder, which hides the field of the same name in
    // ButtonViewHolder; the parent binding sets that other field from the same resource.
    target.isTablet = source.getContext().getResources().getBoolean(R.bool.is_tablet);
  }

  @Override
  public void unbind() {
    AOWViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;

    // Own fields are cleared first, then the parent binding clears title and margin.
    super.unbind();
  }
}
