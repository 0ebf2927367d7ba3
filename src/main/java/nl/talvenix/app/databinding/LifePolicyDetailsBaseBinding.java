/*
 * Declares the views and variables of the life policy details screen: eleven child bindings for
 * included sections, plus two bindable variables, a listener and a view model. The constructor
 * stores each child and registers it with setContainedBinding, so that child's rebind requests are
 * passed up to this parent. Concrete subclasses supply the two abstract setters and the binding
 * logic.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.ui.activity.insurance.InsuranceActionListener;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public abstract class LifePolicyDetailsBaseBinding extends ViewDataBinding  {
    
    @Bindable
    protected InsuranceActionListener beneficiaryModel;
    /**
     * Typed as InsuranceBindingBase, the base that BeneficiariesBinding extends.
     */
    @NonNull
    public final InsuranceBindingBase beneficiariesBinding;
    @NonNull
    public final SafeReturnsBaseBinding actionBinding;
    @NonNull
    public final AbstractProductInfoBinding chartBinding;
    @NonNull
    public final InsuranceDetailsBinding detailBinding;
    @NonNull
    public final InsuranceDetailBaseBinding footerBinding;
    @NonNull
    public final InsuranceDetailBinding noteBinding;
    /**
     * Typed as PensionSummaryBindingBase, the base that PolicySummaryBinding extends.
     */
    @NonNull
    public final PensionSummaryBindingBase potBinding;
    @NonNull
    public final ButtonBinding returnsBinding;
    @NonNull
    public final LifePolicyInsuranceDetailBinding tipBinding;
    @Bindable
    protected LifeInsuranceViewModel policyModel;
    @NonNull
    public final ProgressBarBinding listBinding;
    @NonNull
    public final InsuranceSummaryBinding summaryBinding;

    /**
     * The parameters come in a different order from the field declarations, so callers must match
     * arguments by position against this signature, not against the field list.
     */
    protected LifePolicyDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, InsuranceBindingBase beneficiariesBinding, ButtonBinding returnsBinding, InsuranceDetailsBinding detailBinding, LifePolicyInsuranceDetailBinding tipBinding, InsuranceDetailBaseBinding footerBinding, InsuranceSummaryBinding summaryBinding, AbstractProductInfoBinding chartBinding, ProgressBarBinding listBinding, SafeReturnsBaseBinding actionBinding, InsuranceDetailBinding noteBinding, PensionSummaryBindingBase potBinding) {
        super(_bindingComponent, _root, _localFieldCount);
            // Each child is registered right after it is assigned, so every child is tied to this
            // parent before the subclass constructor continues.
            this.beneficiariesBinding = beneficiariesBinding;
            setContainedBinding(this.beneficiariesBinding);
            this.returnsBinding = returnsBinding;
            setContainedBinding(this.returnsBinding);
            this.detailBinding = detailBinding;
            setContainedBinding(this.detailBinding);
            this.tipBinding = tipBinding;
            setContainedBinding(this.tipBinding);
            this.footerBinding = footerBinding;
            setContainedBinding(this.footerBinding);
            this.summaryBinding = summaryBinding;
            setContainedBinding(this.summaryBinding);
            this.chartBinding = chartBinding;
            setContainedBinding(this.chartBinding);
            this.listBinding = listBinding;
            setContainedBinding(this.listBinding);
            this.actionBinding = actionBinding;
            setContainedBinding(this.actionBinding);
            this.noteBinding = noteBinding;
            setContainedBinding(this.noteBinding);
            this.potBinding = potBinding;
            setContainedBinding(this.potBinding);
    }
    public abstract void setBeneficiaryModel(@Nullable InsuranceActionListener beneficiaryModel);
    public abstract void setPolicyModel(@Nullable LifeInsuranceViewModel policyModel);
}
