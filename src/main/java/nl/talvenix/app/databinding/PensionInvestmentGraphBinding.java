/*
 * Keeps typed references to a pension investment graph layout: two graph containers, each with a
 * value layout and a Space, a field text, footer texts and a back button. Of the ten views passed
 * in, the two graph containers are not stored; the other eight become public fields.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class PensionInvestmentGraphBinding extends ViewDataBinding {
  @NonNull
  public final ButtonWithCustomFont backButton;

  @NonNull
  public final CustomTalvenixTextView footerBody;

  @NonNull
  public final CustomTalvenixTextView footerHeader;

  @NonNull
  public final Space graph1Space;

  @NonNull
  public final LinearLayout graph1Value;

  @NonNull
  public final Space graph2Space;

  @NonNull
  public final LinearLayout graph2Value;

  @NonNull
  public final CustomTalvenixTextView pensionVastField;

  /**
   * The parameters follow the alphabetical order of the view names. The subclass puts each mapped
   * slot into the matching position.
   */
  protected PensionInvestmentGraphBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ButtonWithCustomFont backButton, CustomTalvenixTextView footerBody,
      CustomTalvenixTextView footerHeader, LinearLayout graph1, Space graph1Space,
      LinearLayout graph1Value, LinearLayout graph2, Space graph2Space, LinearLayout graph2Value,
      CustomTalvenixTextView pensionVastField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.footerBody = footerBody;
    this.footerHeader = footerHeader;
    this.graph1Space = graph1Space;
    this.graph1Value = graph1Value;
    this.graph2Space = graph2Space;
    this.graph2Value = graph2Value;
    this.pensionVastField = pensionVastField;
  }
}
