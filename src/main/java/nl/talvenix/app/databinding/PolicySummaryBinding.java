/*
 * Binds the life policy summary card to the view model's summary LiveData. Setting the view model,
 * or a change of that LiveData, ORs a bit into dirtyFlags and requests a rebind; executeBindings
 * then reads the current SummaryViewData once and pushes it to every view. Each return scenario
 * row (four percent, guaranteed, historical, pessimistic and target capital) gets its visibility,
 * a progress value and a formatted amount through InsuranceBindingAdapters. Two flags decide
 * whether the card and the target warning group are shown.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public class PolicySummaryBinding extends PensionSummaryBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Only the title and the target warning icon and text are found by id, at slots 19 to 21;
     * slots 0 to 18 are located through their binding tags, 22 views in all.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.summaryTitle, 19);
        viewIdMap.put(R.id.target_warning_icon, 20);
        viewIdMap.put(R.id.target_warning, 21);
    }
    
    @NonNull
    private final Group summaryGroup;
    @NonNull
    private final CardView cardView;

    /**
     * The pending work bits are 0x1 summary LiveData changed, 0x2 view model set and 0x4 full
     * invalidation; higher bits are set during executeBindings to record flag branches. The field
     * starts at -1 so everything counts as pending until invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1;
    
    public PolicySummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includedLayouts, viewIdMap));
    }

    /**
     * One local field means slot 0 observes the summary LiveData. The base receives views in its
     * own parameter order, so slots map by position, for example slot 6 first and slot 5 second.
     */
    private PolicySummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (CustomTalvenixTextView) bindings[6], (ProgressBar) bindings[5],
                (CustomTalvenixTextView) bindings[7], (CustomTalvenixTextView) bindings[17], (CustomTalvenixTextView) bindings[12],
                (ProgressBar) bindings[11], (CustomTalvenixTextView) bindings[13], (CustomTalvenixTextView) bindings[3],
                (ProgressBar) bindings[2], (CustomTalvenixTextView) bindings[4], (CustomTalvenixTextView) bindings[9],
                (ProgressBar) bindings[8], (CustomTalvenixTextView) bindings[10], (CustomTalvenixTextView) bindings[1],
                (CustomTalvenixTextView) bindings[19], (CustomTalvenixTextView) bindings[15], (ProgressBar) bindings[14],
                (CustomTalvenixTextView) bindings[16], (CustomTalvenixTextView) bindings[21], (ImageView) bindings[20]);
        // Clears the tags mapBindings used to find each bound view; the title and warning views,
        // found by id, are not touched here.
        this.text1.setTag(null);
        this.progress1.setTag(null);
        this.text2.setTag(null);
        this.text3.setTag(null);
        this.text4.setTag(null);
        this.progress2.setTag(null);
        this.text5.setTag(null);
        this.text6.setTag(null);
        this.progress3.setTag(null);
        this.text7.setTag(null);
        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        summaryGroup = (Group) bindings[18];
        summaryGroup.setTag(null);
        this.text8.setTag(null);
        this.progress4.setTag(null);
        this.text9.setTag(null);
        this.text10.setTag(null);
        this.text11.setTag(null);
        this.progress5.setTag(null);
        this.text12.setTag(null);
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
        if (2 == variableId) {
            setViewModel((LifeInsuranceViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final LifeInsuranceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is inside mask 0x7, so the next pass re-registers slot 0 on the new view model's
            // summary and refreshes every view.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The bit is assigned rather than ORed because 0x4 alone falls in mask 0x7 and forces
            // a full refresh.
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // LiveData changes for slot 0 arrive with fieldId 0 and mark 0x1; any other slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return this.onSummaryChanged((MutableLiveData<LifeInsuranceViewModel.SummaryViewData>) object, fieldId);
        }
        return false;
    }
    private boolean onSummaryChanged(final MutableLiveData<LifeInsuranceViewModel.SummaryViewData> viewModelSummaryGetValue, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while views are updated sets
        // fresh bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final LifeInsuranceViewModel viewModel = this.viewModel;
        LiveData<LifeInsuranceViewModel.SummaryViewData> viewModelSummary = null;
        LifeInsuranceViewModel.SummaryViewData viewModelSummaryGetValue = null;
        boolean viewModelSummaryGetValueShowReturns = false;
        boolean viewModelSummaryGetValueShowTargetWarning = false;
        // These defaults apply when the view model or the summary value is null: both flags are
        // false, so the card and the warning group are GONE, the strings are null and the progress
        // values are 0.
        int cardVisibility = 0;
        int summaryGroupVisibility = 0;
        String summaryDescription = null;
        String policyEndDate = null;
        String guaranteedReturns = null;
        String fourPercentReturns = null;
        String historicalReturns = null;
        String pessimisticReturns = null;
        String targetCapital = null;
        int fourPercentReturnsPercentage = 0;
        int guaranteedReturnsPercentage = 0;
        int historicalReturnsPercentage = 0;
        int pessimisticReturnsPercentage = 0;
        if ((dirtyFlags & 0x7L) != 0x0L) {
            // updateLiveDataRegistration moves the slot 0 observer to the current summary
            // LiveData, or drops it when the view model is null, so an old view model stops
            // triggering rebinds.
            viewModelSummary = ((viewModel == null) ? null : viewModel.getSummary());
            this.updateLiveDataRegistration(0, viewModelSummary);
            viewModelSummaryGetValue = ((viewModelSummary == null) ? null : viewModelSummary.getValue());
            if ((viewModelSummaryGetValue != null)) {
                viewModelSummaryGetValueShowReturns = viewModelSummaryGetValue.getShowReturns();
                viewModelSummaryGetValueShowTargetWarning = viewModelSummaryGetValue.getShowTargetWarning();
                guaranteedReturns = viewModelSummaryGetValue.getGuaranteedReturns();
                policyEndDate = viewModelSummaryGetValue.getPolicyEndDate();
                pessimisticReturns = viewModelSummaryGetValue.getPessimisticReturns();
                historicalReturnsPercentage = viewModelSummaryGetValue.getHistoricalReturnsPercentage();
                fourPercentReturns = viewModelSummaryGetValue.getFourPercentReturns();
                targetCapital = viewModelSummaryGetValue.getTargetCapital();
                fourPercentReturnsPercentage = viewModelSummaryGetValue.getFourPercentReturnsPercentage();
                pessimisticReturnsPercentage = viewModelSummaryGetValue.getPessimisticReturnsPercentage();
                historicalReturns = viewModelSummaryGetValue.getHistoricalReturns();
                guaranteedReturnsPercentage = viewModelSummaryGetValue.getGuaranteedReturnsPercentage();
            }
            if ((dirtyFlags & 0x7L) != 0x0L) {
                if (viewModelSummaryGetValueShowReturns) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0x0L) {
                if (viewModelSummaryGetValueShowTargetWarning) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // The card shows only when showReturns is true, and the warning group only when
            // showTargetWarning is true; for example, showReturns false hides the whole card
            // whatever the amounts are.
            cardVisibility = ((viewModelSummaryGetValueShowReturns) ? View.VISIBLE : View.GONE);
            summaryGroupVisibility = ((viewModelSummaryGetValueShowTargetWarning) ? View.VISIBLE : View.GONE);
            // The end date fills a format argument of the description string, passed as is even
            // when null.
            summaryDescription = this.text10.getResources().getString(R.string.life_policy_summary_description, policyEndDate);
        }
        // Every view is refreshed whenever any bit is set, since all inputs come from the one
        // summary value.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            // Four percent row: its visibility is keyed on its amount string, its label is built
            // from the guaranteed and four percent amounts with its own string, its progress comes
            // from its percentage, and its formatted amount is shown below.
            InsuranceBindingAdapters.setAmountVisibility(this.text1, fourPercentReturns);
            InsuranceBindingAdapters.setGuaranteedReturnsText(this.text1, guaranteedReturns, fourPercentReturns, this.text1.getResources().getString(R.string.life_policy_four_percent));
            this.progress1.setProgress(fourPercentReturnsPercentage);
            InsuranceBindingAdapters.setAmountVisibility(this.progress1, fourPercentReturns);
            InsuranceBindingAdapters.setAmountVisibility(this.text2, fourPercentReturns);
            InsuranceBindingAdapters.setFormattedAmount(this.text2, fourPercentReturns);
            // The visibility of text3 depends on the whole summary object, which may be null.
            InsuranceBindingAdapters.setGuaranteedCapitalAvailabilityVisibility(this.text3, viewModelSummaryGetValue);
            // Guaranteed row: it follows the same pattern with the guaranteed amount and
            // percentage, but has no label call.
            InsuranceBindingAdapters.setAmountVisibility(this.text4, guaranteedReturns);
            this.progress2.setProgress(guaranteedReturnsPercentage);
            InsuranceBindingAdapters.setAmountVisibility(this.progress2, guaranteedReturns);
            InsuranceBindingAdapters.setAmountVisibility(this.text5, guaranteedReturns);
            InsuranceBindingAdapters.setFormattedAmount(this.text5, guaranteedReturns);
            // Historical row: its label gets both the guaranteed and the historical amounts.
            InsuranceBindingAdapters.setAmountVisibility(this.text6, historicalReturns);
            InsuranceBindingAdapters.setGuaranteedReturnsText(this.text6, guaranteedReturns, historicalReturns, this.text6.getResources().getString(R.string.life_policy_historical_returns));
            InsuranceBindingAdapters.setAmountVisibility(this.progress3, historicalReturns);
            this.progress3.setProgress(historicalReturnsPercentage);
            InsuranceBindingAdapters.setAmountVisibility(this.text7, historicalReturns);
            InsuranceBindingAdapters.setFormattedAmount(this.text7, historicalReturns);
            this.cardView.setVisibility(cardVisibility);
            this.summaryGroup.setVisibility(summaryGroupVisibility);
            // Pessimistic row, built the same way with its own label string.
            InsuranceBindingAdapters.setAmountVisibility(this.text8, pessimisticReturns);
            InsuranceBindingAdapters.setGuaranteedReturnsText(this.text8, guaranteedReturns, pessimisticReturns, this.text8.getResources().getString(R.string.life_policy_pessimistic_returns));
            InsuranceBindingAdapters.setAmountVisibility(this.progress4, pessimisticReturns);
            this.progress4.setProgress(pessimisticReturnsPercentage);
            InsuranceBindingAdapters.setAmountVisibility(this.text9, pessimisticReturns);
            InsuranceBindingAdapters.setFormattedAmount(this.text9, pessimisticReturns);
            TextViewBindingAdapter.setText(this.text10, summaryDescription);
            // Target capital row: its visibility and formatted amount follow targetCapital.
            InsuranceBindingAdapters.setAmountVisibility(this.text11, targetCapital);
            InsuranceBindingAdapters.setAmountVisibility(this.progress5, targetCapital);
            this.progress5.setProgress(guaranteedReturnsPercentage);
            InsuranceBindingAdapters.setAmountVisibility(this.text12, targetCapital);
            InsuranceBindingAdapters.setFormattedAmount(this.text12, targetCapital);
        }
    }
}
