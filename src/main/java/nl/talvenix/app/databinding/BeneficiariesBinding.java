/*
 * Binds the beneficiaries card of a life policy to a LifeInsuranceViewModel and an
 * InsuranceActionListener. Setters and LiveData callbacks only OR bits into dirtyFlags and request
 * a rebind. executeBindings then takes those bits, re-reads just the LiveData they touch, and
 * updates the title text, the visibility of the inner layout and the icon, and the icon tooltip.
 * The loading, error, policy overview and beneficiaries-text LiveData are observed in local field
 * slots 1, 0, 2 and 3.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.insurance.InsuranceActionListener;
import nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public class BeneficiariesBinding extends InsuranceBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Views with these ids go to slots 4 (beneficiaries) and 5 (divider) of the bindings array,
     * while slots 0 to 3 are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.beneficiaries, 4);
        viewIdMap.put(R.id.divider_beneficiaries, 5);
    }
    
    @NonNull
    private final CardView cardView;
    @NonNull
    private final ConstraintLayout constraintLayout;
    
    /**
     * Input bits are 0x1 error, 0x2 loading, 0x4 policy overview, 0x8 beneficiaries text changed,
     * 0x10 listener set, 0x20 view model set and 0x40 full invalidation. Bits from 0x80 up only
     * record branch choices inside executeBindings. The field starts at -1 so all work counts as
     * pending until invalidateAll sets 0x40.
     */
    private long dirtyFlags = -1;
    
    public BeneficiariesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private BeneficiariesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields reserve the LiveData observer slots 0 to 3 that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 4, (CustomTalvenixTextView) bindings[4], (CustomTalvenixTextView) bindings[3],
                (View) bindings[5], (ImageView) bindings[2]);
        // Clearing the tags that mapBindings used to locate each view frees them; setRootTag then
        // tags the root with this binding so it can be looked up from the view.
        this.titleView.setTag(null);
        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        constraintLayout = (ConstraintLayout) bindings[1];
        constraintLayout.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable final Object variable)  {
        boolean variableSet = false;
        if (4 == variableId) {
            setInsuranceState((InsuranceActionListener) variable);
            variableSet = true;
        } else if (2 == variableId) {
            setViewModel((LifeInsuranceViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setInsuranceState(@Nullable final InsuranceActionListener insuranceState) {
        this.insuranceState = insuranceState;
        // Only 0x10 is set, and only mask 0x50 contains it, so the next pass refreshes just the
        // icon tooltip.
        synchronized(this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final LifeInsuranceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x20 is in every input mask of executeBindings, so a new view model re-registers and
            // re-reads all four LiveData.
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The bit is assigned rather than ORed because 0x40 lies in every input mask, so it
            // alone forces a full refresh.
            this.dirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Routes a LiveData change by the slot it was registered under; LiveData reports fieldId
        // 0, which sets that slot's bit and returns true to request a rebind.
        switch (localFieldId) {
            case 0 :
                return this.onHasBeneficiariesChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return this.onTooltipChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return this.onBeneficiaryCountChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return this.onPolicyDataChanged((LiveData<LifeInsuranceViewModel.PolicyOverviewViewData>) object, fieldId);
            default:
                return false;
        }
    }
    private boolean onHasBeneficiariesChanged(final MutableLiveData<Boolean> viewModelIsLoadingHasBeneficiariesGetValue, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x8 is only in mask 0x6C, so just the title text is recomputed.
     */
    private boolean onTooltipChanged(final MutableLiveData<String> viewModelBeneficiariesToolTipGetValue, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onBeneficiaryCountChanged(final MutableLiveData<Boolean> viewModelIsLoadingBeneficiariesGetValue, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 is in both masks 0x6C and 0x64, so the title and the icon visibility are both
     * recomputed.
     */
    private boolean onPolicyDataChanged(final LiveData<LifeInsuranceViewModel.PolicyOverviewViewData> viewModelPolicyOverview, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so changes arriving during this pass set fresh bits and
        // cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final InsuranceActionListener insuranceState = this.insuranceState;
        final LifeInsuranceViewModel viewModel = this.viewModel;
        boolean viewModelIsLoadingBeneficiariesGetValue = false;
        boolean viewModelPoliciesOverviewDataIsBankSavingsMortgageAccount = false;
        int iconVisibility = 0;
        // 0x6F holds every input bit except the listener, so a listener-only change reads no
        // LiveData at all.
        if ((dirtyFlags & 0x6FL) != 0x0L) {
            if ((dirtyFlags & 0x63L) != 0x0L) {
                // updateLiveDataRegistration points slot 1 at the current loading LiveData, so a
                // replaced view model stops being observed; safeUnbox turns a null value into
                // false.
                MutableLiveData<Boolean> viewModelIsLoadingBeneficiaries = ((viewModel == null) ? null : viewModel.getLoading());
                this.updateLiveDataRegistration(1, viewModelIsLoadingBeneficiaries);
                viewModelIsLoadingBeneficiariesGetValue = ViewDataBinding.safeUnbox((viewModelIsLoadingBeneficiaries == null) ? null : viewModelIsLoadingBeneficiaries.getValue());
                if ((dirtyFlags & 0x63L) != 0x0L) {
                    // 0x80 (not loading) enables the error read below; 0x100 skips it.
                    if (viewModelIsLoadingBeneficiariesGetValue) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x6CL) != 0x0L) {
                // This is also re-read when only the text LiveData changed, because the mortgage
                // flag decides whether that text is used; a missing overview or value counts as
                // not a mortgage account.
                LiveData<LifeInsuranceViewModel.PolicyOverviewViewData> viewModelPolicyOverview = ((viewModel == null) ? null : viewModel.getPolicyOverview());
                this.updateLiveDataRegistration(2, viewModelPolicyOverview);
                LifeInsuranceViewModel.PolicyOverviewViewData viewModelPoliciesOverviewData = ((viewModelPolicyOverview == null) ? null : viewModelPolicyOverview.getValue());
                viewModelPoliciesOverviewDataIsBankSavingsMortgageAccount = ((viewModelPoliciesOverviewData == null) ? false : viewModelPoliciesOverviewData.isBankSavingsMortgageAccount());
                if ((dirtyFlags & 0x6CL) != 0x0L) {
                    // 0x200 (not a mortgage account) enables the beneficiaries text read below.
                    if (viewModelPoliciesOverviewDataIsBankSavingsMortgageAccount) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0x0L) {
                    if (viewModelPoliciesOverviewDataIsBankSavingsMortgageAccount) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // For example, isBankSavingsMortgageAccount true gives GONE, while false, or no
                // overview value, gives VISIBLE.
                iconVisibility = (((dirtyFlags & 0x64L) != 0x0L && viewModelPoliciesOverviewDataIsBankSavingsMortgageAccount) ? View.GONE : View.VISIBLE);
            }
        }
        // Only read when the loading flag was false
        boolean viewModelHasBeneficiariesGetValue = false;
        if ((dirtyFlags & 0x80L) != 0x0L) {
            MutableLiveData<Boolean> viewModelHasBeneficiaries = ((viewModel == null) ? null : viewModel.getError());
            this.updateLiveDataRegistration(0, viewModelHasBeneficiaries);
            viewModelHasBeneficiariesGetValue = ViewDataBinding.safeUnbox((viewModelHasBeneficiaries == null) ? null : viewModelHasBeneficiaries.getValue());
        }
        // Only read when no bank savings mortgage account is shown
        String viewModelBeneficiariesToolTipGetValue = null;
        if ((dirtyFlags & 0x200L) != 0x0L) {
            MutableLiveData<String> viewModelBeneficiariesToolTip = ((viewModel == null) ? null : viewModel.getBeneficiaries());
            this.updateLiveDataRegistration(3, viewModelBeneficiariesToolTip);
            viewModelBeneficiariesToolTipGetValue = ((viewModelBeneficiariesToolTip == null) ? null : viewModelBeneficiariesToolTip.getValue());
        }
        int layoutVisibility = 0;
        if ((dirtyFlags & 0x63L) != 0x0L) {
            // The layout hides while loading or when the error value is true: loading false with
            // error true gives GONE, and loading true gives GONE without the error being read.
            boolean viewModelIsLoadingGetValue = viewModelIsLoadingBeneficiariesGetValue || viewModelHasBeneficiariesGetValue;
            if ((dirtyFlags & 0x63L) != 0x0L) {
                if (viewModelIsLoadingGetValue) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            layoutVisibility = ((viewModelIsLoadingGetValue) ? View.GONE : View.VISIBLE);
        }
        String beneficiariesText = null;
        if ((dirtyFlags & 0x6CL) != 0x0L) {
            // A mortgage account shows the fixed no-beneficiaries string; otherwise the text
            // LiveData's value is shown, which is null when the view model or value is missing.
            beneficiariesText = ((viewModelPoliciesOverviewDataIsBankSavingsMortgageAccount) ? this.titleView.getResources().getString(R.string.life_policy_no_beneficiaries) : viewModelBeneficiariesToolTipGetValue);
        }
        if ((dirtyFlags & 0x6CL) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, beneficiariesText);
        }
        if ((dirtyFlags & 0x63L) != 0x0L) {
            this.constraintLayout.setVisibility(layoutVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0x0L) {
            this.iconView.setVisibility(iconVisibility);
        }
        // The tooltip is re-applied on full invalidation or a new listener, with a fixed tooltip
        // string and the current listener, which may be null.
        if ((dirtyFlags & 0x50L) != 0x0L) {
            InsuranceBindingAdapters.setToolTip(this.iconView, this.iconView.getResources().getString(R.string.life_policy_beneficiaries_tool_tip), insuranceState);
        }
    }
}
