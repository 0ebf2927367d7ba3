/*
 * Exposes typed references to the views of an insurance question screen: a confirm check box and
 * button, a date field, text views, a radio group and six radio buttons. A subclass finds the
 * views and passes them in. Thirteen of the nineteen constructor views are stored as public
 * fields. The headings, title, progress view and confirm container are accepted but not kept.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.views.TalvenixProgressView;

public abstract class InsuranceQuestionBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox anwHiaatConfirmCheck;

  @NonNull
  public final EditText dateField;

  @NonNull
  public final CustomTalvenixTextView link1;

  @NonNull
  public final CustomTalvenixTextView paragraph1;

  @NonNull
  public final CustomTalvenixTextView paragraph4;

  @NonNull
  public final ButtonWithCustomFont pensionAnwHiaatConfirmButton;

  @NonNull
  public final RadioGroup radioQuery;

  @NonNull
  public final RadioButton radioQueryOption1;

  @NonNull
  public final RadioButton radioQueryOption2;

  @NonNull
  public final RadioButton radioQueryOption3;

  @NonNull
  public final RadioButton radioQueryOption4;

  @NonNull
  public final RadioButton radioQueryOption5;

  @NonNull
  public final RadioButton radioQueryOption6;

  /**
   * The parameters follow the alphabetical order of the view names, not their order in the layout.
   * The subclass places each mapped slot into the matching position.
   */
  protected InsuranceQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox anwHiaatConfirmCheck, ConstraintLayout anwHiaatConfirmView, EditText dateField,
      CustomTalvenixTextView heading2, CustomTalvenixTextView heading3, CustomTalvenixTextView heading4,
      CustomTalvenixTextView link1, CustomTalvenixTextView paragraph1,
      CustomTalvenixTextView paragraph4, ButtonWithCustomFont pensionAnwHiaatConfirmButton,
      TalvenixProgressView progressView, RadioGroup radioQuery, RadioButton radioQueryOption1,
      RadioButton radioQueryOption2, RadioButton radioQueryOption3, RadioButton radioQueryOption4,
      RadioButton radioQueryOption5, RadioButton radioQueryOption6,
      CustomTalvenixTextView title) {
    // _localFieldCount goes straight to the base class, which uses it to size its table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.anwHiaatConfirmCheck = anwHiaatConfirmCheck;
    this.dateField = dateField;
    this.link1 = link1;
    this.paragraph1 = paragraph1;
    this.paragraph4 = paragraph4;
    this.pensionAnwHiaatConfirmButton = pensionAnwHiaatConfirmButton;
    this.radioQuery = radioQuery;
    this.radioQueryOption1 = radioQueryOption1;
    this.radioQueryOption2 = radioQueryOption2;
    this.radioQueryOption3 = radioQueryOption3;
    this.radioQueryOption4 = radioQueryOption4;
    this.radioQueryOption5 = radioQueryOption5;
    this.radioQueryOption6 = radioQueryOption6;
  }
}
