/*
 * Holds a continue button and five nested PensionScenarioItemBinding sections of a pension footer
 * layout. A subclass sets each one up before passing it in.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;

public abstract class PensionFooterBinding extends ViewDataBinding {
  @NonNull
  public final ButtonWithCustomFont continueButton;

  @NonNull
  public final PensionScenarioItemBinding headerSection;

  @NonNull
  public final PensionScenarioItemBinding summarySection;

  @NonNull
  public final PensionScenarioItemBinding detailSection;

  @NonNull
  public final PensionScenarioItemBinding footerSection;

  @NonNull
  public final PensionScenarioItemBinding noticeSection;

  protected PensionFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonWithCustomFont continueButton, PensionScenarioItemBinding headerSection,
      PensionScenarioItemBinding summarySection, PensionScenarioItemBinding detailSection,
      PensionScenarioItemBinding footerSection, PensionScenarioItemBinding noticeSection) {
    // Each nested binding is registered with setContainedBinding right after it is stored. This
    // makes this binding the section's container, so a rebind request from a section goes through
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.headerSection = headerSection;
    setContainedBinding(this.headerSection);
    this.summarySection = summarySection;
    setContainedBinding(this.summarySection);
    this.detailSection = detailSection;
    setContainedBinding(this.detailSection);
    this.footerSection = footerSection;
    setContainedBinding(this.footerSection);
    this.noticeSection = noticeSection;
    setContainedBinding(this.noticeSection);
  }
}
