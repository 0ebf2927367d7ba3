/*
 * Drives a life-insurance policy card from a LifeInsuranceViewModel and an
 * InsuranceActionListener, redrawing only the views whose inputs changed. The setters and the
 * LiveData change callbacks OR bits into mDirtyFlags under the object's lock. executeBindings
 * takes and clears those bits, re-reads and re-registers the loading, error, detail and
 * policy-overview LiveData as observed fields 0 to 3, and then pushes texts and visibilities into
 * the views. The card is gone while loading or on error, the detail rows follow the detail's
 * pawned flag, and the subtitle and value texts follow the bank-savings-mortgage flag.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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

public class LifePolicyInsuranceDetailBindingImpl extends LifePolicyInsuranceDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These ids receive slots 8 to 13 of the 14-slot bindings array that the constructor
        // reads; slot 0 is the root CardView.
        sViewsWithIds.put(R.id.insurance_detail_title_divider, 8);
        sViewsWithIds.put(R.id.policy_start_date_title, 9);
        sViewsWithIds.put(R.id.policy_start_date_divider, 10);
        sViewsWithIds.put(R.id.fiscal_start_date_title, 11);
        sViewsWithIds.put(R.id.fiscal_start_date_divider, 12);
        sViewsWithIds.put(R.id.policy_end_date_title, 13);
    }

    @NonNull
    private final CardView cardView;

    /**
     * Bits: 0x1 error, 0x2 loading, 0x4 insurance detail, 0x8 policy overview LiveData changed,
     * 0x10 listener set, 0x20 view model set, 0x40 invalidate all. The value starts at -1 until
     * the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public LifePolicyInsuranceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LifePolicyInsuranceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves four observed-field slots in ViewDataBinding, matching the LiveData
        // registrations 0 to 3 made in executeBindings.
        super(bindingComponent, root, 4, (View) bindings[12], (CustomTalvenixTextView) bindings[11], (CustomTalvenixTextView) bindings[3], (CustomTalvenixTextView) bindings[1], (View) bindings[8], (CustomTalvenixTextView) bindings[7], (CustomTalvenixTextView) bindings[6], (View) bindings[5], (CustomTalvenixTextView) bindings[13], (CustomTalvenixTextView) bindings[4], (View) bindings[10], (CustomTalvenixTextView) bindings[9], (CustomTalvenixTextView) bindings[2]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.dividerView.setTag(null);
        this.footerText.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // It assigns rather than ORs, because 0x40 alone satisfies every mask tested in
            // executeBindings.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the listener and id 2 the view model; any other id returns false so the
        // caller knows it was not taken.
        if (4 == variableId) {
            setOverview((InsuranceActionListener) variable);
        }
        else if (2 == variableId) {
            setSummary((LifeInsuranceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOverview(@Nullable InsuranceActionListener overview) {
        this.insuranceOverview = overview;
        synchronized(this) {
            // Bit 0x10 only reaches the 0x78 mask, so a new listener re-runs the pledge
            // description but not the subtitle, the texts or the card visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSummary(@Nullable LifeInsuranceViewModel summary) {
        this.insuranceSummary = summary;
        synchronized(this) {
            // Bit 0x20 is in every mask, so a new view model re-reads all four LiveData and
            // updates every view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // It copies and zeroes the flags under the lock so that setters and callbacks can
            // queue new bits during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InsuranceActionListener overview = this.insuranceOverview;
        LifeInsuranceViewModel summary = this.insuranceSummary;
        int cardVisibility = View.VISIBLE;
        boolean hidden;
        String footer;
        String title;
        String note;
        int detailVisibility;
        boolean titlePledged;
        boolean descriptionPledged;

        // For example, if only the detail LiveData changed (0x4), the 0x63 and 0x78 tests fail, so
        // card visibility and pledge texts are left untouched.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x63L) != 0) {
                LiveData<Boolean> summaryHidden = null;
                if (summary != null) {
                    summaryHidden = summary.getLoading();
                }
                // Re-registering on each pass moves the observation to whatever LiveData the
                // current view model returns, or drops it when the view model is null.
                updateLiveDataRegistration(1, summaryHidden);
                hidden = ViewDataBinding.safeUnbox(summaryHidden != null ? summaryHidden.getValue() : null);
                // A null view model or value unboxes to false. Bit 0x80 then marks not-loading and
                // gates the error read below, while 0x100 marks loading.
                dirtyFlags |= hidden ? 0x100L : 0x80L;
            } else {
                hidden = false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<LifeInsuranceViewModel.InsuranceDetailViewData> insuranceDetail = null;
                if (summary != null) {
                    insuranceDetail = summary.getInsuranceDetail();
                }
                updateLiveDataRegistration(2, insuranceDetail);
                LifeInsuranceViewModel.InsuranceDetailViewData detail = null;
                if (insuranceDetail != null) {
                    detail = insuranceDetail.getValue();
                }
                boolean detailVisible;
                if (detail != null) {
                    footer = detail.getEndDate();
                    title = detail.getFiscalStartDate();
                    detailVisible = detail.getPawned();
                    note = detail.getPolicyStartDate();
                } else {
                    // With no detail, the three texts are null and detailVisible is false, so the
                    // detail rows become GONE.
                    note = null;
                    footer = null;
                    title = null;
                    detailVisible = false;
                }
                dirtyFlags |= detailVisible ? 0x400L : 0x200L;
                detailVisibility = detailVisible ? View.VISIBLE : View.GONE;
            } else {
                detailVisibility = View.VISIBLE;
                note = null;
                footer = null;
                title = null;
            }
            if ((dirtyFlags & 0x78L) != 0) {
                LiveData<LifeInsuranceViewModel.PolicyOverviewViewData> policyOverview = null;
                if (summary != null) {
                    policyOverview = summary.getPolicyOverview();
                }
                updateLiveDataRegistration(3, policyOverview);
                LifeInsuranceViewModel.PolicyOverviewViewData policy = null;
                if (policyOverview != null) {
                    policy = policyOverview.getValue();
                }
                // titlePledged also needs a bit from 0x68, so it stays false when only the
                // listener changed; in that case the subtitle update below is skipped anyway.
                titlePledged = (dirtyFlags & 0x68L) != 0 && policy != null && policy.isBankSavingsMortgageAccount();
                descriptionPledged = policy != null && policy.isBankSavingsMortgageAccount();
            } else {
                descriptionPledged = false;
                titlePledged = false;
            }
        } else {
            detailVisibility = View.VISIBLE;
            descriptionPledged = false;
            note = null;
            hidden = false;
            titlePledged = false;
            footer = null;
            title = null;
        }

        // the error state is only read when the card is not hidden already
        boolean error = false;
        // Example: when loading is false, 0x80 is set, so error is read and registered as field 0.
        // When loading is true, 0x100 is set instead, this block is skipped and error stays false.
        if ((dirtyFlags & 0x80L) != 0) {
            LiveData<Boolean> summaryError = null;
            if (summary != null) {
                summaryError = summary.getError();
            }
            updateLiveDataRegistration(0, summaryError);
            error = ViewDataBinding.safeUnbox(summaryError != null ? summaryError.getValue() : null);
        }
        // the card is gone when the summary is hidden or has an error
        if ((dirtyFlags & 0x63L) != 0) {
            // Forcing error to true folds loading into the same outcome. Loading true, or loading
            // false with error true, gives GONE; both false keep the card VISIBLE.
            if (hidden) {
                error = true;
            }
            dirtyFlags |= error ? 0x1000L : 0x800L;
            if (error) {
                cardVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x64L) != 0) {
            // The fiscal start date goes to titleText, the end date to footerText and the policy
            // start date to noteText; the three detail rows share detailVisibility.
            TextViewBindingAdapter.setText(this.titleText, title);
            this.valueText.setVisibility(detailVisibility);
            this.labelText.setVisibility(detailVisibility);
            this.dividerView.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(this.footerText, footer);
            TextViewBindingAdapter.setText(this.noteText, note);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            InsuranceBindingAdapters.setInsuranceDetailsTitle(this.subtitleText, titlePledged, true);
        }
        if ((dirtyFlags & 0x63L) != 0) {
            this.cardView.setVisibility(cardVisibility);
        }
        if ((dirtyFlags & 0x78L) != 0) {
            // The listener goes to the adapter together with the pledge flag, which is why a
            // listener change re-runs this call.
            InsuranceBindingAdapters.setPledgeDescription(this.valueText, descriptionPledged, true, overview);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration slots (0 error, 1 loading, 2
        // detail, 3 policy overview), and the handlers map them to dirty bits 0x1, 0x2, 0x4 and
        // 0x8.
        switch(localFieldId) {
            case 0: {
                return onChangeError((MutableLiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeHidden((MutableLiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeInsuranceDetail((MutableLiveData<LifeInsuranceViewModel.InsuranceDetailViewData>) object, fieldId);
            }
            case 3: {
                return onChangePolicyOverview((LiveData<LifeInsuranceViewModel.PolicyOverviewViewData>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeError(MutableLiveData<Boolean> error, int fieldId) {
        // Only fieldId 0 marks the bit and returns true, which makes ViewDataBinding schedule a
        // rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHidden(MutableLiveData<Boolean> hidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInsuranceDetail(MutableLiveData<LifeInsuranceViewModel.InsuranceDetailViewData> insuranceDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePolicyOverview(LiveData<LifeInsuranceViewModel.PolicyOverviewViewData> policyOverview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}
