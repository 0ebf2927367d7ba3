/*
 * Adds the separator view to the button bindings for a DocumentsViewHolder, binding the parent
 * fields first so the holder constructor can use all of them.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class DocumentsViewHolder_ViewBinding extends ButtonViewHolder_ViewBinding {
  private DocumentsViewHolder target;

  @UiThread
  public DocumentsViewHolder_ViewBinding(DocumentsViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.separatorView = Utils.findRequiredView(source, R.id.container_separator, "field 'separatorView'");
  }

  @Override
  public void unbind() {
    DocumentsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind, reversing the order in which the fields were bound.
    target.separatorView = null;

    super.unbind();
  }
}
