/*
 * Butter Knife binding that sets the fragment's list view and tablet flag from the inflated view.
 * unbind clears the list again and throws if it is called twice.
 */
package nl.talvenix.app.ui.activity.documents;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class DocumentCategoriesFragment_ViewBinding implements Unbinder {
  private DocumentCategoriesFragment target;

  @UiThread
  public DocumentCategoriesFragment_ViewBinding(DocumentCategoriesFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);

    // isTablet is not reset by unbind, so it keeps the last value read.
    target.isTablet = source.getContext().getResources().getBoolean(R.bool.is_tablet);
  }

  @Override
  public void unbind() {
    DocumentCategoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
