/*
 * Base class for a binding whose only state is a LifeInsuranceViewModel variable. Subclasses
 * implement setViewModel to store the model and schedule a rebind of the view.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public abstract class ButtonBinding extends ViewDataBinding {
  @Bindable
  protected LifeInsuranceViewModel mViewModel;

  protected ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable LifeInsuranceViewModel viewModel);
}
