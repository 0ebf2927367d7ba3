/*
 * Base binding for an insurance layout. It keeps a title text view and an icon view as public
 * fields. It also declares two bindable variables, a LifeInsuranceViewModel and an
 * InsuranceActionListener, whose setters concrete subclasses implement.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.insurance.InsuranceActionListener;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public abstract class InsuranceBindingBase extends ViewDataBinding {

    /**
     * Bindable variable that subclasses read while evaluating bindings; it changes only through
     * setViewModel.
     */
    @Bindable
    protected LifeInsuranceViewModel viewModel;
    @Bindable
    protected InsuranceActionListener insuranceState;

    @NonNull
    public final CustomTalvenixTextView titleView;
    @NonNull
    public final ImageView iconView;

    /**
     * localFieldCount is forwarded unchanged to ViewDataBinding and tells it how many observables
     * the subclass registers.
     */
    protected InsuranceBindingBase(
            final Object bindingComponent,
            final View root,
            final int localFieldCount,
            final CustomTalvenixTextView headerText,
            final CustomTalvenixTextView titleView,
            final View dividerView,
            final ImageView iconView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
    }

    public abstract void setViewModel(@Nullable LifeInsuranceViewModel viewModel);

    public abstract void setInsuranceState(@Nullable InsuranceActionListener insuranceState);
}
