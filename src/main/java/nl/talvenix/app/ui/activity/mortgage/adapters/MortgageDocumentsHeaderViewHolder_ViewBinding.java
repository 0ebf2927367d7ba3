/*
 * ButterKnife binding for MortgageDocumentsHeaderViewHolder: the constructor finds the account
 * name and IBAN text views in the row view and stores them in the holder. unbind clears them
 * again. It is meant for the UI thread, and unbind may run once.
 */
package nl.talvenix.app.ui.activity.mortgage.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class MortgageDocumentsHeaderViewHolder_ViewBinding implements Unbinder
{
  private MortgageDocumentsHeaderViewHolder target;

  @UiThread
  public MortgageDocumentsHeaderViewHolder_ViewBinding(MortgageDocumentsHeaderViewHolder target,
                                                       View source)
  {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, naming
    // the field in the message.
    target.accountNameText = Utils.findRequiredViewAsType(source, R.id.text_account_name,
        "field 'accountNameText'", TextView.class);
    target.accountNumberText = Utils.findRequiredViewAsType(source, R.id.text_iban,
        "field 'accountNumberText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    MortgageDocumentsHeaderViewHolder target = this.target;

    // A second unbind fails here because the first call cleared target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameText = null;
    target.accountNumberText = null;
  }
}
