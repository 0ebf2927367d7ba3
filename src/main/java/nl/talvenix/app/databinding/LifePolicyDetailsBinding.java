/*
 * Builds the life policy screen from its included sections and passes its two inputs on to them.
 * The constructor maps the root and the eleven included bindings, and the base constructor
 * registers each one as a contained child. The constructor then calls invalidateAll, which marks
 * this binding and every section dirty. Setting the view model or the listener sets a bit and
 * requests a rebind. executeBindings then pushes each changed input into the sections that accept
 * it and runs each section's own pending bindings in the same pass.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.insurance.InsuranceActionListener;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

/**
 * Binds layout life_policy_details, which only includes the eleven section layouts of the life
 * policy screen. The view model (policyModel) and the listener (beneficiaryModel) are handed on to
 * every section. Dirty bits: 0x1 listener, 0x2 view model, 0x4 full rebind.
 */
public class LifePolicyDetailsBinding extends LifePolicyDetailsBaseBinding {

    /**
     * Slot numbers are indexes into the bindings array that the private constructor casts; for
     * example, slot 8, life_policy_fundlist, becomes detailBinding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // The includes in the order of the layout file; slot 0 is the root.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(0,
                new String[] {"life_policy_progressbar", "life_policy_retry_button", "life_policy_overview",
                        "life_policy_summary", "life_policy_insurance_detail", "life_policy_payment_detail",
                        "life_policy_product_info", "life_policy_fundlist", "life_policy_safe_returns",
                        "life_policy_beneficiaries", "life_policy_stakeholders"},
                new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
                new int[] {R.layout.life_policy_progressbar, R.layout.life_policy_retry_button, R.layout.life_policy_overview,
                        R.layout.life_policy_summary, R.layout.life_policy_insurance_detail, R.layout.life_policy_payment_detail,
                        R.layout.life_policy_product_info, R.layout.life_policy_fundlist, R.layout.life_policy_safe_returns,
                        R.layout.life_policy_beneficiaries, R.layout.life_policy_stakeholders});
    }

    @NonNull
    private final View rootView;
    private long dirtyFlags = -1;

    public LifePolicyDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 and the includes at 1 to 11. The final null means no views
        // are mapped by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, null));
    }

    private LifePolicyDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the include slots, not argument positions: the first argument,
        // beneficiariesBinding, takes slot 10.
        super(bindingComponent, root, 0,
                (InsuranceBindingBase) bindings[10], (ButtonBinding) bindings[2], (InsuranceDetailsBinding) bindings[8],
                (LifePolicyInsuranceDetailBinding) bindings[5], (InsuranceDetailBaseBinding) bindings[3],
                (InsuranceSummaryBinding) bindings[6], (AbstractProductInfoBinding) bindings[7],
                (ProgressBarBinding) bindings[1], (SafeReturnsBaseBinding) bindings[9],
                (InsuranceDetailBinding) bindings[11], (PensionSummaryBindingBase) bindings[4]);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of OR-ing, which loses no pending bit because both masks in
            // executeBindings include 0x4.
            dirtyFlags = 0x4L;
        }
        for (ViewDataBinding section : sections()) {
            section.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending section counts as pending here, since its bindings run inside this binding's
        // executeBindings.
        for (ViewDataBinding section : sections()) {
            if (section.hasPendingBindings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 2 and 4 match the notifyPropertyChanged ids of the two setters; any other id returns
        // false.
        if (2 == variableId) {
            setPolicyModel((LifeInsuranceViewModel) variable);
            return true;
        } else if (4 == variableId) {
            setBeneficiaryModel((InsuranceActionListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBeneficiaryModel(@Nullable InsuranceActionListener beneficiaryModel) {
        this.beneficiaryModel = beneficiaryModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPolicyModel(@Nullable LifeInsuranceViewModel policyModel) {
        this.policyModel = policyModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Sections get the same owner, so their LiveData observers follow it.
        for (ViewDataBinding section : sections()) {
            section.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so this binding observes no LiveData itself; the sections
        // handle their own field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final LifeInsuranceViewModel model = this.policyModel;
        final InsuranceActionListener listener = this.beneficiaryModel;
        // 0x6 means the view model changed or a full rebind is due. All eleven sections get the
        // model, tipBinding through setSummary.
        if ((dirtyFlags & 0x6L) != 0) {
            beneficiariesBinding.setViewModel(model);
            returnsBinding.setViewModel(model);
            detailBinding.setViewModel(model);
            tipBinding.setSummary(model);
            footerBinding.setViewModel(model);
            summaryBinding.setViewModel(model);
            chartBinding.setViewModel(model);
            listBinding.setViewModel(model);
            actionBinding.setViewModel(model);
            noteBinding.setViewModel(model);
            potBinding.setViewModel(model);
        }
        // 0x5 means the listener changed or a full rebind is due, and only five sections take the
        // listener. Example: setPolicyModel alone sets 0x2, which matches 0x6 but not 0x5, so the
        // listeners are not pushed again.
        if ((dirtyFlags & 0x5L) != 0) {
            beneficiariesBinding.setInsuranceState(listener);
            tipBinding.setOverview(listener);
            footerBinding.setListener(listener);
            chartBinding.setProductDetails(listener);
            noteBinding.setDetailViewModel(listener);
        }
        // Runs each section's pending bindings after its inputs are set, so the whole screen
        // updates in one pass.
        for (ViewDataBinding section : sections()) {
            executeBindingsOn(section);
        }
    }

    /**
     * Builds a new array on each call, in slot order 1 to 11. A section left out would miss
     * invalidation, pending checks, the lifecycle owner and execution.
     */
    private ViewDataBinding[] sections() {
        return new ViewDataBinding[] {listBinding, returnsBinding, footerBinding, potBinding, tipBinding,
                summaryBinding, chartBinding, detailBinding, actionBinding, beneficiariesBinding, noteBinding};
    }
}
