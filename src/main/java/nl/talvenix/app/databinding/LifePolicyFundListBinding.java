/*
 * Shows a policy's fund list and hides the whole section when there is nothing to show.
 * setViewModel, or a change in the observed funds LiveData, sets a dirty bit and requests a
 * rebind. executeBindings then re-registers the funds LiveData of the current view model, hands
 * the list to InsuranceBindingAdapters.setFunds and sets the root's visibility.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

/**
 * Binds layout life_policy_fundlist: the funds of viewModel.funds go into the RecyclerView through
 * InsuranceBindingAdapters.setFunds, and the section shows only when showFundList is true. Dirty
 * bits: 0x1 funds changed, 0x2 view model replaced, 0x4 full rebind.
 */
public class LifePolicyFundListBinding extends InsuranceDetailsBinding {

    @NonNull
    private final View rootView;
    private long dirtyFlags = -1;

    public LifePolicyFundListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the RecyclerView at 1. There are no includes and no views
        // mapped by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private LifePolicyFundListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1: the funds LiveData is observed under local id 0.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        this.fundList.setTag(null);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((LifeInsuranceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LifeInsuranceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the funds LiveData and field id 0 is its value. Any other id leaves the
        // flags alone and returns false, so no rebind follows.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With nothing dirty, the method returns without touching the views.
        if ((dirtyFlags & 0x7L) == 0) {
            return;
        }
        MutableLiveData<LifeInsuranceViewModel.FundsViewData> funds = viewModel == null ? null : viewModel.getFunds();
        // Runs on every pass, so a replaced view model's LiveData takes the old one's place under
        // id 0.
        updateLiveDataRegistration(0, funds);
        LifeInsuranceViewModel.FundsViewData value = funds == null ? null : funds.getValue();
        List<LifeInsuranceViewModel.FundViewData> fundList = value == null ? null : value.getFundList();
        // Example: a null view model gives a null list and show false, so setFunds receives null
        // and the root becomes GONE. A value with showFundList true makes the root visible.
        boolean show = value != null && value.getShowFundList();
        InsuranceBindingAdapters.setFunds(this.fundList, fundList);
        this.rootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
