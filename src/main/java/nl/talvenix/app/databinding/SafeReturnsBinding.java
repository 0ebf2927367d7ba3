/*
 * Fills the safe returns card from a LifeInsuranceViewModel. setViewModel stores the model and
 * sets bit 0x8. executeBindings then reads the model's loading, error and policy overview
 * LiveData, registers them in observation slots 1, 0 and 2, and sets two visibilities: the outer
 * card follows showSafeReturnsText, and the inner content hides while loading or on error. A
 * change in a registered LiveData sets its dirty bit, so the next pass re-reads only the affected
 * values. The sixteen table cells are set only on full invalidation.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public class SafeReturnsBinding extends SafeReturnsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 19 to 29 are found by id, and slots 0 to 18 are the tagged views the constructor
        // keeps, which gives the 30 slots passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_title, 19);
        sViewsWithIds.put(nl.talvenix.app.R.id.divider_safe_returns_title, 20);
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_table, 21);
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_row0, 22);
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_row1, 23);
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_row2, 24);
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_row3, 25);
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_row4, 26);
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_row5, 27);
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_row6, 28);
        sViewsWithIds.put(nl.talvenix.app.R.id.safe_returns_row7, 29);
    }
    // Dirty bits: 0x1 error, 0x2 loading, 0x4 summary, 0x8 view model, 0x10 all
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final CustomTalvenixTextView safeReturns0;
    @NonNull
    private final CustomTalvenixTextView safeReturns1;
    @NonNull
    private final CustomTalvenixTextView safeReturns10;
    @NonNull
    private final CustomTalvenixTextView safeReturns11;
    @NonNull
    private final CustomTalvenixTextView safeReturns12;
    @NonNull
    private final CustomTalvenixTextView safeReturns13;
    @NonNull
    private final CustomTalvenixTextView safeReturns14;
    @NonNull
    private final CustomTalvenixTextView safeReturns15;
    @NonNull
    private final CustomTalvenixTextView safeReturns2;
    @NonNull
    private final CustomTalvenixTextView safeReturns3;
    @NonNull
    private final CustomTalvenixTextView safeReturns4;
    @NonNull
    private final CustomTalvenixTextView safeReturns5;
    @NonNull
    private final CustomTalvenixTextView safeReturns6;
    @NonNull
    private final CustomTalvenixTextView safeReturns7;
    @NonNull
    private final CustomTalvenixTextView safeReturns8;
    @NonNull
    private final CustomTalvenixTextView safeReturns9;

    public SafeReturnsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private SafeReturnsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives the three LiveData observation slots used in
        // executeBindings: 0 for error, 1 for loading and 2 for summary.
        super(bindingComponent, root, 3
            , (View) bindings[20]
            , (CustomTalvenixTextView) bindings[2]
            , (TableRow) bindings[22]
            , (TableRow) bindings[23]
            , (TableRow) bindings[24]
            , (TableRow) bindings[25]
            , (TableRow) bindings[26]
            , (TableRow) bindings[27]
            , (TableRow) bindings[28]
            , (TableRow) bindings[29]
            , (TableLayout) bindings[21]
            , (CustomTalvenixTextView) bindings[19]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Field names do not follow the array order: safeReturns0, safeReturns1 and safeReturns2
        // come from slots 10, 11 and 18, safeReturns10 to safeReturns15 from slots 12 to 17, and
        // safeReturns3 to safeReturns9 from slots 3 to 9.
        this.safeReturns0 = (CustomTalvenixTextView) bindings[10];
        this.safeReturns0.setTag(null);
        this.safeReturns1 = (CustomTalvenixTextView) bindings[11];
        this.safeReturns1.setTag(null);
        this.safeReturns10 = (CustomTalvenixTextView) bindings[12];
        this.safeReturns10.setTag(null);
        this.safeReturns11 = (CustomTalvenixTextView) bindings[13];
        this.safeReturns11.setTag(null);
        this.safeReturns12 = (CustomTalvenixTextView) bindings[14];
        this.safeReturns12.setTag(null);
        this.safeReturns13 = (CustomTalvenixTextView) bindings[15];
        this.safeReturns13.setTag(null);
        this.safeReturns14 = (CustomTalvenixTextView) bindings[16];
        this.safeReturns14.setTag(null);
        this.safeReturns15 = (CustomTalvenixTextView) bindings[17];
        this.safeReturns15.setTag(null);
        this.safeReturns2 = (CustomTalvenixTextView) bindings[18];
        this.safeReturns2.setTag(null);
        this.safeReturns3 = (CustomTalvenixTextView) bindings[3];
        this.safeReturns3.setTag(null);
        this.safeReturns4 = (CustomTalvenixTextView) bindings[4];
        this.safeReturns4.setTag(null);
        this.safeReturns5 = (CustomTalvenixTextView) bindings[5];
        this.safeReturns5.setTag(null);
        this.safeReturns6 = (CustomTalvenixTextView) bindings[6];
        this.safeReturns6.setTag(null);
        this.safeReturns7 = (CustomTalvenixTextView) bindings[7];
        this.safeReturns7.setTag(null);
        this.safeReturns8 = (CustomTalvenixTextView) bindings[8];
        this.safeReturns8.setTag(null);
        this.safeReturns9 = (CustomTalvenixTextView) bindings[9];
        this.safeReturns9.setTag(null);
        // total came from slot 2 through the parent constructor, so its tag is cleared here
        // alongside the others.
        this.total.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 0x10, so the first pass takes every branch, including the
        // one-time table setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough to re-run everything, because each mask tested in
                // executeBindings (0x1f, 0x1b, 0x1c and 0x10) includes it.
                mDirtyFlags = 0x10L;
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
        // Variable id 2 is the view model, matching the id passed to notifyPropertyChanged in
        // setViewModel, and other ids return false. A non-null value of another type for id 2
        // throws ClassCastException.
        if (2 == variableId) {
            setViewModel((LifeInsuranceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LifeInsuranceViewModel viewModel) {
        // Sets only 0x8, which lies in both 0x1b and 0x1c, so the next pass re-reads loading and
        // summary from the new model, and also error if loading reads false.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged(2) tells observers of this binding that viewModel changed;
        // requestRebind schedules executeBindings rather than running it now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to one dirty bit: slot 0 (error) to 0x1, slot 1 (loading) to 0x2 and slot
        // 2 (summary) to 0x4; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onSafeReturnsChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onSafeReturnsFlagChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onSummaryChanged((LiveData<LifeInsuranceViewModel.PolicyOverviewViewData>) object, fieldId);
        }
        return false;
    }
    private boolean onSafeReturnsChanged(MutableLiveData<Boolean> viewModelSafeReturns, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets a bit; any other field id returns false and triggers nothing.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSummaryChanged(LiveData<LifeInsuranceViewModel.PolicyOverviewViewData> viewModelSummary, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSafeReturnsFlagChanged(MutableLiveData<Boolean> viewModelSafeReturnsFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelError = false;
        int viewModelSummarySafeReturnsVisibilityViewVISIBLEViewGONE1 = 0;
        LifeInsuranceViewModel viewModel = this.viewModel;
        int viewModelSummarySafeReturnsFlagCardViewVISIBLEViewGONE = 0;
        LifeInsuranceViewModel.PolicyOverviewViewData viewModelSummaryGetValue = null;
        boolean viewModelSummarySafeReturnsVisibilityViewVISIBLEViewGONE = false;
        boolean viewModelSummarySafeReturnsFlag = false;

        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits for the next pass instead of being wiped. Bits above 0x10 are
            // added only to this local copy, to record which branch was taken.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1f covers every stored bit, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b is every bit except summary 0x4, so a summary-only change skips re-reading
            // loading. A null view model, LiveData or value ends as false through safeUnbox.
            if ((dirtyFlags & 0x1bL) != 0) {
                    // read viewModel.loading
                    LiveData<Boolean> viewModelLoading = ((viewModel != null) ? viewModel.getLoading() : null);
                    // Registering slot 1 makes a later change in loading arrive at onFieldChange
                    // with local id 1.
                    updateLiveDataRegistration(1, viewModelLoading);
                    viewModelSummarySafeReturnsVisibilityViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelLoading != null) ? viewModelLoading.getValue() : null));
                if((dirtyFlags & 0x1bL) != 0) {
                    // 0x40 records loading as true and 0x20 as false; only 0x20 is tested later,
                    // to decide whether error must be read.
                    if(viewModelSummarySafeReturnsVisibilityViewVISIBLEViewGONE) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1c covers summary, view model and full invalidation, so a change in loading or
            // error alone leaves the card visibility untouched.
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read viewModel.summary
                    LiveData<LifeInsuranceViewModel.PolicyOverviewViewData> viewModelSummary = ((viewModel != null) ? viewModel.getPolicyOverview() : null);
                    updateLiveDataRegistration(2, viewModelSummary);

                    // read viewModel.summary.getValue()
                    viewModelSummaryGetValue = ((viewModelSummary != null) ? viewModelSummary.getValue() : null);


                    // read viewModel.summary.getValue().showSafeReturnsText
                    viewModelSummarySafeReturnsFlag = (viewModelSummaryGetValue != null) ? viewModelSummaryGetValue.getShowSafeReturnsText() : false;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelSummarySafeReturnsFlag) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // The card is VISIBLE only when the view model, its summary LiveData and that
                    // LiveData's value are all non-null and showSafeReturnsText is true; any null
                    // along the way gives GONE.
                    viewModelSummarySafeReturnsFlagCardViewVISIBLEViewGONE = ((viewModelSummarySafeReturnsFlag) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Error is read and observed only when loading read as false in this pass, because loading
        // true already forces the content to GONE. While loading, viewModelError stays false and
        // slot 0 is not re-registered.
        if ((dirtyFlags & 0x20L) != 0) {


                // read viewModel.error (only needed while not loading)
                LiveData<Boolean> viewModelErrorLiveData = ((viewModel != null) ? viewModel.getError() : null);
                updateLiveDataRegistration(0, viewModelErrorLiveData);
                viewModelError = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelErrorLiveData != null) ? viewModelErrorLiveData.getValue() : null));
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // loading || error
            boolean viewModelErrorViewModelLoadingGetValue1_safeUnbox1 = viewModelError||viewModelSummarySafeReturnsVisibilityViewVISIBLEViewGONE;


            if((dirtyFlags & 0x1bL) != 0) {
                if(viewModelErrorViewModelLoadingGetValue1_safeUnbox1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // For example, loading false with error true gives GONE, loading true gives GONE
                // without reading error, and both false give VISIBLE.
                viewModelSummarySafeReturnsVisibilityViewVISIBLEViewGONE1 = ((viewModelErrorViewModelLoadingGetValue1_safeUnbox1) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // mboundView0 is the outer CardView, so showSafeReturnsText controls the whole card.
            this.mboundView0.setVisibility(viewModelSummarySafeReturnsFlagCardViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // mboundView1 is the ConstraintLayout inside the card; it is updated only when the
            // error, loading, view model or full invalidation bits were set.
            this.mboundView1.setVisibility(viewModelSummarySafeReturnsVisibilityViewVISIBLEViewGONE1);
        }
        // Runs only when 0x10 was set, that is, from the constructor or a later invalidateAll;
        // setting a new view model alone does not redo the table or the total.
        if ((dirtyFlags & 0x10L) != 0) {

            // Each row index from 0 to 7 gets one setSafeReturnsYear call and one
            // setSafeReturnsPercent call on a pair of cells; for example, index 0 goes to
            // safeReturns3 and safeReturns4, index 3 to safeReturns9 and safeReturns0, and index 7
            // to safeReturns15 and safeReturns2.
            InsuranceBindingAdapters.setSafeReturnsPercent(this.safeReturns0, 3);
            InsuranceBindingAdapters.setSafeReturnsYear(this.safeReturns1, 4);
            InsuranceBindingAdapters.setSafeReturnsPercent(this.safeReturns10, 4);
            InsuranceBindingAdapters.setSafeReturnsYear(this.safeReturns11, 5);
            InsuranceBindingAdapters.setSafeReturnsPercent(this.safeReturns12, 5);
            InsuranceBindingAdapters.setSafeReturnsYear(this.safeReturns13, 6);
            InsuranceBindingAdapters.setSafeReturnsPercent(this.safeReturns14, 6);
            InsuranceBindingAdapters.setSafeReturnsYear(this.safeReturns15, 7);
            InsuranceBindingAdapters.setSafeReturnsPercent(this.safeReturns2, 7);
            InsuranceBindingAdapters.setSafeReturnsYear(this.safeReturns3, 0);
            InsuranceBindingAdapters.setSafeReturnsPercent(this.safeReturns4, 0);
            InsuranceBindingAdapters.setSafeReturnsYear(this.safeReturns5, 1);
            InsuranceBindingAdapters.setSafeReturnsPercent(this.safeReturns6, 1);
            InsuranceBindingAdapters.setSafeReturnsYear(this.safeReturns7, 2);
            InsuranceBindingAdapters.setSafeReturnsPercent(this.safeReturns8, 2);
            InsuranceBindingAdapters.setSafeReturnsYear(this.safeReturns9, 3);
            InsuranceBindingAdapters.setLinkMovementMethod(this.total, true);
        }
    }

}
