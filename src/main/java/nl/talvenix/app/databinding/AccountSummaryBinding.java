/*
 * Keeps typed references to the views of an account summary layout, which a subclass constructor
 * passes in after finding them in the inflated tree. Of the nine views passed in, only the account
 * title, pay button and total amount value are kept as public fields.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class AccountSummaryBinding extends ViewDataBinding {
  @NonNull
  public final CustomTalvenixTextView accountTitle;

  @NonNull
  public final ButtonWithCustomFont payButton;

  @NonNull
  public final CustomTalvenixTextView totalAmountValue;

  /**
   * The parameters follow the alphabetical order of the view names. _localFieldCount is the number
   * of observable fields the binding tracks, and the concrete subclass passes zero.
   */
  protected AccountSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTalvenixTextView accountTitle, View divider, View divider1, ButtonWithCustomFont payButton,
      ImageView statusIcon, CustomTalvenixTextView statusName, CustomTalvenixTextView title,
      CustomTalvenixTextView totalAmount, CustomTalvenixTextView totalAmountValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTitle = accountTitle;
    this.payButton = payButton;
    this.totalAmountValue = totalAmountValue;
  }
}
