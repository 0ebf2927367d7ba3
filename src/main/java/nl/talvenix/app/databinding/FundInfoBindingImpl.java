/*
 * Connects the fund card layout to a FundViewData value. The constructor finds every view in a
 * 13-slot array, stores the references and calls invalidateAll, so the first frame is bound.
 * setInsurance or invalidateAll set a bit in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the object lock, reads the five values from insurance,
 * and writes four texts plus the card's visibility. mDirtyFlags is the only state shared between
 * the setters and the bind pass.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;

public class FundInfoBindingImpl extends FundInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots for views that carry no binding expression (6 to 12). Slots
        // 0 to 5 are reserved for the root, the card and the four bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fund_information_link, 6);
        sViewsWithIds.put(R.id.guideline1, 7);
        sViewsWithIds.put(R.id.graph_up, 8);
        sViewsWithIds.put(R.id.fund_quote, 9);
        sViewsWithIds.put(R.id.guideline2, 10);
        sViewsWithIds.put(R.id.hand_coins, 11);
        sViewsWithIds.put(R.id.participants, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FundInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 13 covers the root (slot 0), five bound views (1 to 5) and seven id-only
        // views (6 to 12).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FundInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must match the constructor order in FundInfoBinding. For example, slot 6 is
        // fundInformationLink and slot 1 is fundTitle.
        super(bindingComponent, root, 0
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[6]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[1]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[2]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[9]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[12]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these bound views, so callers can use
        // view tags for their own purposes.
        this.fundTitle.setTag(null);
        this.fundDetails.setTag(null);
        this.fundNote.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[3];
        this.cardView.setTag(null);
        this.fundValue.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means rebind everything. It overwrites rather than ORs, which is enough
            // because any bit in 0x3 refreshes all views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the -1L initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the insurance variable
        if (1 == variableId) {
            setInsurance((nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.FundViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInsurance(@Nullable nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.FundViewData Insurance) {
        // The field is written before the flag is set. A rebind that sees bit 0x1 therefore also
        // sees the new value.
        this.insurance = Insurance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the @Bindable insurance property, before the views
        // themselves update.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered, so no field change can mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setter that runs during this pass sets a
        // fresh bit, and that bit triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.FundViewData insurance = this.insurance;
        java.lang.String participationAmount = null;
        java.lang.String fundNameInsuranceFundName = null;
        int fundDetailsVisibleAndPPIInsuranceShowFundDetails = 0;
        boolean fundDetailsVisible = false;
        java.lang.String participationValue = null;
        java.lang.String fundQuote = null;

        // Mask 0x3 joins bit 0x1 (insurance changed) and bit 0x2 (full invalidate). After
        // setInsurance the flags are 0x1, and 0x1 & 0x3 = 1, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With insurance null, every string stays null and fundDetailsVisible stays false.
                // The views then get null text and the card is GONE.
                if (insurance != null) {
                    // read insurance.participationAmount
                    participationAmount = insurance.getParticipationAmount();
                    // read insurance.fundName
                    fundNameInsuranceFundName = insurance.getFundName();
                    // read insurance.showFundDetails
                    fundDetailsVisible = insurance.getShowFundDetails();
                    // read insurance.participationValue
                    participationValue = insurance.getParticipationValue();
                    // read insurance.fundQuote
                    fundQuote = insurance.getFundQuote();
                }
                // Records the chosen visibility branch in the local copy only: 0x8 when details
                // are shown, 0x4 when they are hidden. Nothing after this reads those bits.
                if((dirtyFlags & 0x3L) != 0) {
                    if(fundDetailsVisible) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read fundDetailsVisible ? View.VISIBLE : View.GONE
                fundDetailsVisibleAndPPIInsuranceShowFundDetails = ((fundDetailsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All five views are written together. There is no finer-grained check, so any dirty bit
        // refreshes every bound view.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fundTitle, fundNameInsuranceFundName);
            // participationValue goes into fundDetails and fundQuote into fundNote, through
            // InsuranceBindingAdapters.setFormattedAmount rather than plain setText.
            nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters.setFormattedAmount(this.fundDetails, participationValue);
            nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters.setFormattedAmount(this.fundNote, fundQuote);
            // Hides the whole card with GONE, so it takes no layout space, whenever
            // showFundDetails is false or insurance is null.
            this.cardView.setVisibility(fundDetailsVisibleAndPPIInsuranceShowFundDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fundValue, participationAmount);
        }
    }
    /* flag mapping
        flag 0 (0x1L): insurance
        flag 1 (0x2L): null
        flag 2 (0x4L): insurance.showFundDetails ? View.VISIBLE : View.GONE
        flag 3 (0x8L): insurance.showFundDetails ? View.VISIBLE : View.GONE
    flag mapping end*/
}
