/*
 * Fills a life insurance summary card from a LifeInsuranceViewModel and an
 * InsuranceActionListener. setViewModel, setListener and the LiveData callbacks in onFieldChange
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock, then recomputes only the view groups whose inputs changed. Each bit has one
 * source: 0x1 slot 0 LiveData, 0x2 slot 1, 0x4 slot 2, 0x8 slot 3, 0x10 listener, 0x20 view model,
 * 0x40 full invalidation. LiveData are registered inside executeBindings, so their changes reach
 * onFieldChange only after a pass that ran with a view model set.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters;

public class InsuranceSummaryBindingImpl extends InsuranceDetailBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // deposit_button is the one view found by id, and it lands in slot 8, the last of nine.
        // The other views are located by their tags, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.deposit_button, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public InsuranceSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 view slots; indices 0 to 8 are read from bindings below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private InsuranceSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, matching cases 0 to 3 in onFieldChange.
        // Arguments go to the superclass by position, so this order decides which view each
        // inherited field refers to.
        super(bindingComponent, root, 4
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[4]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[7]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[1]
            , (android.widget.Button) bindings[8]
            );
        // Clearing the tags once the views are resolved leaves no binding markers behind.
        // mboundView0 is the CardView in slot 0, whose visibility this binding toggles.
        this.policyEndDateText.setTag(null);
        this.statusText.setTag(null);
        this.progressBar.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.fiscalStartDateText.setTag(null);
        this.policyStartDateText.setTag(null);
        this.insuranceDetailDivider.setTag(null);
        this.policyStartDateTitle.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial value with 0x40. Every mask in
        // executeBindings includes 0x40, so the first pass computes every view group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 2 are the same values passed to notifyPropertyChanged by the two setters. Any
        // other id returns false, telling the caller the variable does not belong to this layout.
        if (4 == variableId) {
            setListener((nl.talvenix.app.ui.activity.insurance.InsuranceActionListener) variable);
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
    public void setListener(@Nullable nl.talvenix.app.ui.activity.insurance.InsuranceActionListener Listener) {
        // The field is stored before the bit is raised, so the pass triggered by requestRebind
        // reads the new listener.
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel ViewModel) {
        // 0x20 appears in every inner mask, so a new model re-reads and re-registers all four
        // LiveData on the next pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // getLoading, 1 getSummary, 2 getError, 3 getPolicyOverview. An unknown slot returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDetails((androidx.lifecycle.MutableLiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.SummaryViewData>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSummary((androidx.lifecycle.LiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; any other id is ignored. The same
        // rule applies in the three handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetails(androidx.lifecycle.MutableLiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.SummaryViewData> ViewModelDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 maps to bit 0x8, which is in the 0x68 and 0x7a masks. A new overview value therefore
     * redraws every text and visibility driven by the summary.
     */
    private boolean onChangeViewModelSummary(androidx.lifecycle.LiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData> ViewModelSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one pass consistent even if setListener or setViewModel runs on
        // another thread meanwhile.
        nl.talvenix.app.ui.activity.insurance.InsuranceActionListener listener = this.listener;
        nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel viewModel = this.viewModel;

        // Only invalidateAll sets 0x40, so these resource checks run on full rebinds only.
        if ((dirtyFlags & 0x40L) != 0) {
            boolean startDateOnTablet = policyStartDateText.getResources().getBoolean(R.bool.is_tablet);
            boolean startTitleOnTablet = policyStartDateTitle.getResources().getBoolean(R.bool.is_tablet);
            dirtyFlags |= startDateOnTablet ? 0x10000L : 0x8000L;
            dirtyFlags |= startTitleOnTablet ? 0x40000L : 0x20000L;
        }

        // These defaults are placeholders. Each value reaches a view only in a block guarded by
        // the same mask as the block that computes it, so a skipped group leaves its views
        // untouched.
        nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData summary = null;
        java.lang.String detailsStatus = null;
        java.lang.String policyNumber = null;
        java.lang.String accruedFormatted = null;
        java.lang.String productName = null;
        boolean showInvestedAmount = false;
        int investedAmountPercentage = 0;
        int investedAmountVisibility = View.VISIBLE;
        int percentageVisibility = View.VISIBLE;
        boolean error = false;

        // 0x7f covers all seven input bits, and the nested masks select the inputs each group
        // needs.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x7a covers the view model, listener, slot 1, slot 3 and full invalidation. The
            // listener bit is included because setPolicyEndInfo below takes the listener.
            if ((dirtyFlags & 0x7aL) != 0) {
                LiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.SummaryViewData> detailsData = null;
                LiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData> summaryData = null;
                // With no view model both LiveData stay null, and passing null to
                // updateLiveDataRegistration drops any earlier observer in slots 1 and 3.
                if (viewModel != null) {
                    detailsData = viewModel.getSummary();
                    summaryData = viewModel.getPolicyOverview();
                }
                updateLiveDataRegistration(1, detailsData);
                updateLiveDataRegistration(3, summaryData);
                // Reading the current value right after registering means a value posted before
                // registration is still shown on this pass.
                nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.SummaryViewData details =
                        detailsData != null ? detailsData.getValue() : null;
                summary = summaryData != null ? summaryData.getValue() : null;
                detailsStatus = details != null ? details.getGuaranteedReturns() : null;

                // 0x68 leaves out the listener and slot 1 bits. For example, a new listener alone
                // (0x10) skips this group and leaves the amount, percentage and titles as they
                // were.
                if ((dirtyFlags & 0x68L) != 0) {
                    // A null summary keeps showInvestedAmount false and the percentage at 0, so
                    // the amount texts and the progress bar end up GONE.
                    if (summary != null) {
                        showInvestedAmount = summary.getShowInvestedAmount();
                        policyNumber = summary.getPolicyNumber();
                        accruedFormatted = summary.getInvestedAmount();
                        investedAmountPercentage = summary.getInvestedAmountPercentage();
                        productName = summary.getProductName();
                    }
                    // 0x800 marks that showTargetCapital still has to be read below
                    if (showInvestedAmount) {
                        dirtyFlags |= 0x1000L | 0x4000L;
                    } else {
                        dirtyFlags |= 0x800L | 0x2000L;
                    }
                    investedAmountVisibility = showInvestedAmount ? View.VISIBLE : View.GONE;
                    // Example: a percentage of 35 shows the bar filled to 35, while 0 or a
                    // negative value hides it.
                    boolean hasPercentage = investedAmountPercentage > 0;
                    dirtyFlags |= hasPercentage ? 0x100L : 0x80L;
                    percentageVisibility = hasPercentage ? View.VISIBLE : View.GONE;
                }
            }

            // 0x65 covers the view model, slot 0, slot 2 and full invalidation. This group decides
            // whether the whole card is shown.
            if ((dirtyFlags & 0x65L) != 0) {
                MutableLiveData<Boolean> errorData = viewModel != null ? viewModel.getError() : null;
                updateLiveDataRegistration(2, errorData);
                // safeUnbox turns a null Boolean into false, so a missing error value counts as no
                // error.
                error = ViewDataBinding.safeUnbox(errorData != null ? errorData.getValue() : null);
                // 0x200 marks that the hidden state still has to be read below
                dirtyFlags |= error ? 0x400L : 0x200L;
            }
        }

        boolean hidden = false;
        // The loading value is read and registered only when error is false. With an error, the
        // slot 0 registration is left as it was on this pass.
        if ((dirtyFlags & 0x200L) != 0) {
            MutableLiveData<Boolean> hiddenData = viewModel != null ? viewModel.getLoading() : null;
            updateLiveDataRegistration(0, hiddenData);
            hidden = ViewDataBinding.safeUnbox(hiddenData != null ? hiddenData.getValue() : null);
        }

        boolean showTargetCapital = false;
        // The summary null check keeps showTargetCapital false when no overview value exists.
        if ((dirtyFlags & 0x800L) != 0 && summary != null) {
            showTargetCapital = summary.getShowTargetCapital();
        }

        int cardVisibility = View.VISIBLE;
        if ((dirtyFlags & 0x65L) != 0) {
            // Example: error true gives GONE whatever loading holds. Error false with loading true
            // also gives GONE, and both false gives VISIBLE.
            if (error) {
                hidden = true;
            }
            dirtyFlags |= hidden ? 0x100000L : 0x80000L;
            cardVisibility = hidden ? View.GONE : View.VISIBLE;
        }

        int dividerVisibility = View.VISIBLE;
        if ((dirtyFlags & 0x68L) != 0) {
            // The divider shows if either flag is true. showInvestedAmount true forces it;
            // otherwise the showTargetCapital value read above decides.
            if (showInvestedAmount) {
                showTargetCapital = true;
            }
            dirtyFlags |= showTargetCapital ? 0x400000L : 0x200000L;
            dividerVisibility = showTargetCapital ? View.VISIBLE : View.GONE;
        }

        // These writes share the 0x68 mask with the values they use. The two start-date views
        // receive the policy number and product name.
        if ((dirtyFlags & 0x68L) != 0) {
            InsuranceBindingAdapters.setPolicyOverviewAccruedDate(this.policyEndDateText, summary);
            this.policyEndDateText.setVisibility(investedAmountVisibility);
            InsuranceBindingAdapters.setFormattedAmount(this.statusText, accruedFormatted);
            this.statusText.setVisibility(investedAmountVisibility);
            this.progressBar.setProgress(investedAmountPercentage);
            this.progressBar.setVisibility(percentageVisibility);
            TextViewBindingAdapter.setText(this.policyStartDateText, policyNumber);
            this.insuranceDetailDivider.setVisibility(dividerVisibility);
            TextViewBindingAdapter.setText(this.policyStartDateTitle, productName);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            this.mboundView0.setVisibility(cardVisibility);
        }
        if ((dirtyFlags & 0x7aL) != 0) {
            // setPolicyEndInfo takes summary, detailsStatus and listener, so it reruns whenever
            // any of them or the view model changes.
            InsuranceBindingAdapters.setPolicyEndInfo(this.fiscalStartDateText, summary, detailsStatus, listener);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Each view is GONE when R.bool.is_tablet is true and VISIBLE otherwise, set only on
            // full rebinds.
            this.policyStartDateText.setVisibility(this.policyStartDateText.getResources().getBoolean(R.bool.is_tablet) ? View.GONE : View.VISIBLE);
            this.policyStartDateTitle.setVisibility(this.policyStartDateTitle.getResources().getBoolean(R.bool.is_tablet) ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
