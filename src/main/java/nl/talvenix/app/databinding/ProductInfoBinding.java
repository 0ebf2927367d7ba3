/*
 * Binds a product info card to a LifeInsuranceViewModel and an InsuranceActionListener. Each
 * setter, and each change in the view model's summary or policy overview LiveData, sets its own
 * bit in dirtyFlags and requests a rebind. executeBindings then re-registers both LiveData
 * observers, reads their current values and hands them to InsuranceBindingAdapters for the card,
 * divider and label. The input bits are 0x1 summary, 0x2 policy overview, 0x4 action listener, 0x8
 * view model and 0x10 full invalidation. Bits from 0x20 up record which branch each derived
 * boolean took within one pass.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.insurance.life.FiscalCode;

public class ProductInfoBinding extends AbstractProductInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only productInfoTitle is found by id, at slot 3. Slots 0 to 2 hold the card, label and
     * divider; they are found by binding tag, and the constructor clears those tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.productInfoTitle, 3);
    }

    private long dirtyFlags = -1;

    public ProductInfoBinding(@Nullable final DataBindingComponent bindingComponent,
                              @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes,
                viewsWithIds));
    }

    private ProductInfoBinding(final DataBindingComponent bindingComponent, final View root,
                               final Object[] bindings) {
        // 2 is the local field count: one observer slot each for the summary (0) and policy
        // overview (1) LiveData registered in executeBindings.
        super(bindingComponent, root, 2
                , (CardView) bindings[0], (CustomTalvenixTextView) bindings[1]
                , (View) bindings[2], (CustomTalvenixTextView) bindings[3]
        );
        this.cardView.setTag(null);
        this.label.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-invalidation bit; it falls inside both masks, 0x1f and 0x19, so
            // every view is rebound.
            dirtyFlags = 16;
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
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Variable ids 4 and 2 are the same ids the setters pass to notifyPropertyChanged; any
        // other id returns false.
        if (4 == variableId) {
            setProductDetails((nl.talvenix.app.ui.activity.insurance.InsuranceActionListener) variable);
        }
        else if (2 == variableId) {
            setViewModel((nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setProductDetails(@Nullable final nl.talvenix.app.ui.activity.insurance.InsuranceActionListener ProductDetails) {
        this.mProductDetails = ProductDetails;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the registration slot given to updateLiveDataRegistration in
        // executeBindings.
        switch (localFieldId) {
        case 0 :
            return onDetailsChanged((MutableLiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.SummaryViewData>) object, fieldId);
        case 1 :
            return onStatusChanged((LiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData>) object, fieldId);
        }
        return false;
    }
    private boolean onDetailsChanged(MutableLiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.SummaryViewData> Details, int fieldId) {
        switch (fieldId) {
            // LiveData changes arrive with field id 0. The summary sets bit 0x1 here, and
            // onStatusChanged sets 0x2 the same way; returning true makes the base class schedule
            // a rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStatusChanged(LiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData> Status, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // 0 equals View.VISIBLE, the value the divider keeps unless showReturns turns out false.
        int databindutilsviewBoolCaseVisibleVisibilityGoneGone = 0;

        boolean viewModelWhatsInsured = false;
        boolean viewModelValueShowWhatsInsured = false;
        boolean viewModelIsBankSavingsProduct = false;
        // Each derived value starts at false or null, so a null view model or a LiveData with no
        // value passes those defaults to the adapters.
        nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.SummaryViewData viewModelValue = null;
        nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData viewModelStatusGetValue = null;
        boolean viewModelValueShowReturns = false;
        boolean viewModelValueIsTermLifeInsurance = false;
        FiscalCode viewModelValueFiscalCode = null;
        nl.talvenix.app.ui.activity.insurance.InsuranceActionListener productDetails = mProductDetails;
        nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel viewModel = mViewModel;

        // 0x1f covers all five input bits. Example: setProductDetails alone leaves 0x4, and 0x4 &
        // 0x1f is non-zero, so values are read and the label is rewritten. But 0x4 & 0x19 is 0, so
        // showWhatsInsured stays false and the card and divider keep their state.
        if ((dirtyFlags & 0x1fL) != 0) {
            LiveData viewModelDetails = null;
            LiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData> viewModelPolicyOverview = null;
            if (viewModel != null) {
                // read viewModel.details
                viewModelDetails = viewModel.getSummary();
                // read viewModel.policyOverview
                viewModelPolicyOverview = viewModel.getPolicyOverview();
            }
            // Registering on every pass moves the observers to the current view model's LiveData;
            // with a null view model, null is registered, which drops the previous observer.
            updateLiveDataRegistration(0, viewModelDetails);
            updateLiveDataRegistration(1, viewModelPolicyOverview);

            if (viewModelDetails != null) {
                viewModelValue = (nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.SummaryViewData) viewModelDetails.getValue();
            }
            if (viewModelPolicyOverview != null) {
                viewModelStatusGetValue = viewModelPolicyOverview.getValue();
            }

            if (viewModelValue != null) {
                // read viewModel.details.value.fiscalCode
                viewModelValueFiscalCode = viewModelValue.getFiscalCode();
                // read viewModel.details.value.isTermLifeInsurance
                viewModelValueIsTermLifeInsurance = viewModelValue.isTermLifeInsurance();
            }
            if (viewModelStatusGetValue != null) {
                // read viewModel.policyOverview.value.isBankSavingsMortgageAccount
                viewModelIsBankSavingsProduct = viewModelStatusGetValue.isBankSavingsMortgageAccount();
            }
            // 0x19 covers the summary, view model and full invalidation. A change only to the
            // policy overview (0x2) or the action listener (0x4) skips showWhatsInsured and the
            // card and divider updates.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModelValue != null) {
                    // read viewModel.details.value.showWhatsInsured
                    viewModelValueShowWhatsInsured = viewModelValue.getShowWhatsInsured();
                }
                if (viewModelValueShowWhatsInsured) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // showWhatsInsured ? true : isTermLifeInsurance
            viewModelWhatsInsured = viewModelValueShowWhatsInsured ? true : viewModelValueIsTermLifeInsurance;
            if (viewModelWhatsInsured) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        }
        // showReturns is read only when bit 0x100 was just set by a true whatsInsured; otherwise
        // it stays false.
        if ((dirtyFlags & 0x100L) != 0 && viewModelValue != null) {
            // read viewModel.details.value.showReturns
            viewModelValueShowReturns = viewModelValue.getShowReturns();
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if (!viewModelWhatsInsured) {
                viewModelValueShowReturns = false;
            }
            if (viewModelValueShowReturns) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            // Example: showWhatsInsured false and isTermLifeInsurance true give whatsInsured true,
            // so showReturns is read. If showReturns is false the divider becomes GONE; otherwise
            // it keeps 0, View.VISIBLE.
            if (!viewModelValueShowReturns) {
                databindutilsviewBoolCaseVisibleVisibilityGoneGone = android.view.View.GONE;
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {
            nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters.setWhatsInsuredVisibility(this.cardView, viewModelValueShowWhatsInsured, viewModelValueIsTermLifeInsurance, viewModelValueFiscalCode);
            this.divider.setVisibility(databindutilsviewBoolCaseVisibleVisibilityGoneGone);
        }
        // The label also depends on the policy overview and the action listener, so it uses the
        // wider mask 0x1f and is rewritten on any input change.
        if ((dirtyFlags & 0x1fL) != 0) {
            nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters.setProductInfoDescription(this.label, viewModelValueFiscalCode, viewModelValueIsTermLifeInsurance, viewModelIsBankSavingsProduct, productDetails);
        }
    }
}
