/*
 * ButterKnife binding for MortgageDocumentsItemViewHolder: the constructor finds the document name
 * and date text views in the row view and stores them in the holder. unbind clears them again. It
 * is meant for the UI thread, and unbind may run once.
 */
package nl.talvenix.app.ui.activity.mortgage.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class MortgageDocumentsItemViewHolder_ViewBinding implements Unbinder
{
  private MortgageDocumentsItemViewHolder target;

  @UiThread
  public MortgageDocumentsItemViewHolder_ViewBinding(MortgageDocumentsItemViewHolder target,
                                                     View source)
  {
    this.target = target;

    // Each lookup throws if the id is absent or not a TextView, with the field name in the
    // message.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_document_name,
        "field 'nameText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.text_document_date,
        "field 'dateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    MortgageDocumentsItemViewHolder target = this.target;

    // Calling unbind twice fails here, since the first call nulled target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.dateText = null;
  }
}
