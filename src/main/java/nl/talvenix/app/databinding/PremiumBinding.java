/*
 * Fills the premium card of a life insurance screen from a LifeInsuranceViewModel. setViewModel
 * and invalidateAll mark bits in dirtyFlags, observed LiveData add their own bits through
 * onFieldChange, and executeBindings reads only the LiveData whose bits are set, then writes the
 * matching views. Five LiveData are watched under local field ids 0 to 4: error, summary, policy
 * overview, loading and payment detail. Card visibility and the payment texts come from the
 * payment detail, the inner layout hides while loading or on error, and summary and policy
 * overview feed binding adapters.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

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
import nl.talvenix.app.models.insurance.life.FiscalCode;
import nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public class PremiumBinding extends InsuranceSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only divider_premium_title needs an id entry, at slot 9. Slots 0 to 8 are views whose tags
     * the constructor clears after mapping.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.divider_premium_title, 9);
    }

    // views
    @NonNull
     private final CardView cardView;
    @NonNull
     private final ConstraintLayout constraintLayout;


    /**
     * Bits: 0x1 error, 0x2 summary, 0x4 policy overview, 0x8 loading, 0x10 payment detail, 0x20
     * view model replaced, 0x40 full invalidation. Higher bits are set only on the local copy
     * inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public PremiumBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private PremiumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 reserves local field ids 0 to 4 for the LiveData registrations made in
        // executeBindings.
        super(bindingComponent, root, 5
                , (View) bindings[9]
                , (CustomTalvenixTextView) bindings[5]
                , (CustomTalvenixTextView) bindings[4]
                , (CustomTalvenixTextView) bindings[8]
                , (CustomTalvenixTextView) bindings[3]
                , (CustomTalvenixTextView) bindings[7]
                , (CustomTalvenixTextView) bindings[6]
                , (CustomTalvenixTextView) bindings[2]
                );
        // Slots 0 to 8 have their tags cleared here. bindings[9], the divider found by id, is left
        // as it is.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.valueField.setTag(null);
        this.subtitleField.setTag(null);
        this.progressBar.setTag(null);
        this.labelField.setTag(null);
        this.amountField.setTag(null);
        this.dividerView.setTag(null);
        this.detailField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 64 is 0x40, a bit present in every mask tested in executeBindings (0x62, 0x64,
                // 0x69 and 0x70), so a full invalidation recomputes every view.
                dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the view model. Any other id returns false without storing anything.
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
        // The reference is stored before 0x20 is marked so the next pass reads the new model.
        // Since 0x20 is in every mask, all five LiveData are re-read and re-registered against it.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 32;
        }
        // notifyPropertyChanged(2) reports the view model property to listeners, and requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to the dirty bit of the LiveData registered under it: 0 error
        // (0x1), 1 summary (0x2), 2 policy overview (0x4), 3 loading (0x8) and 4 payment detail
        // (0x10). Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleData((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeCodeData((MutableLiveData<LifeInsuranceViewModel.SummaryViewData>) object, fieldId);
            case 2 :
                return onChangeSummaryData((LiveData<LifeInsuranceViewModel.PolicyOverviewViewData>) object, fieldId);
            case 3 :
                return onChangeFlagData((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangePremiumData((MutableLiveData<LifeInsuranceViewModel.PaymentDetailData>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the whole LiveData value changed. That case sets this field's bit and
     * returns true to request a rebind; any other fieldId is ignored.
     */
    private boolean onChangeVisibleData(MutableLiveData<Boolean> VisibleData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeData(MutableLiveData<LifeInsuranceViewModel.SummaryViewData> CodeData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummaryData(LiveData<LifeInsuranceViewModel.PolicyOverviewViewData> SummaryData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagData(MutableLiveData<Boolean> FlagData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePremiumData(MutableLiveData<LifeInsuranceViewModel.PaymentDetailData> PremiumData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the flags and clears them under the lock, so a change that arrives while views
        // are being written sets fresh bits and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LifeInsuranceViewModel viewModel = this.mViewModel;
        LiveData<LifeInsuranceViewModel.SummaryViewData> summaryData = null;
        LifeInsuranceViewModel.SummaryViewData lifeInsuranceViewModelSummaryData = null;
        FiscalCode lifeInsuranceViewModelSummaryFiscalCode = null;
        LiveData<LifeInsuranceViewModel.PolicyOverviewViewData> summary = null;
        LifeInsuranceViewModel.PolicyOverviewViewData summaryValue = null;
        boolean summaryValueIsSavingsMortgageInsurance = false;
        boolean summaryValueIsBankSavingsMortgageAccount = false;
        boolean summaryValueIsBondGreenhousesProduct = false;
        LiveData<Boolean> loadingData = null;
        boolean loading = false;
        LiveData<Boolean> errorData = null;
        boolean error = false;
        LiveData<LifeInsuranceViewModel.PaymentDetailData> preMiumData = null;
        LifeInsuranceViewModel.PaymentDetailData preMiumDataValue = null;
        String premiumDataPaymentMethod = null;
        boolean premiumDataShowPremium = false;
        String premiumDataIban = null;
        String premiumDataPremiumAmount = null;
        Boolean premiumDataShowIban = null;
        String premiumDataPaymentTerm = null;
        boolean hasPaymentMethod = false;
        String paymentTermText = null;
        String paymentMethodText = null;
        int premiumVisibility = 0;
        int ibanVisibility = 0;
        int paymentTermVisibility = 0;
        int contentVisibility = 0;

        // 0x7f covers the seven low bits. Each inner block reads its LiveData only when that
        // LiveData's own bit, 0x20 or 0x40 is set.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.summary
                        summaryData = viewModel.getSummary();
                    }
                    // Observes the summary under id 1, so later summary changes arrive as field 1.
                    // A null model passes null, which drops the previous registration.
                    updateLiveDataRegistration(1, summaryData);

                    if (summaryData != null) {
                        // read viewModel.summary.getValue()
                        lifeInsuranceViewModelSummaryData = summaryData.getValue();
                    }
                    // With no model or no summary value, the fiscal code stays null and is still
                    // passed to the adapter below.
                    if (lifeInsuranceViewModelSummaryData != null) {
                        // read viewModel.summary.getValue().fiscalCode
                        lifeInsuranceViewModelSummaryFiscalCode = lifeInsuranceViewModelSummaryData.getFiscalCode();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.policyOverview
                        summary = viewModel.getPolicyOverview();
                    }
                    updateLiveDataRegistration(2, summary);

                    if (summary != null) {
                        // read viewModel.policyOverview.getValue()
                        summaryValue = summary.getValue();
                    }
                    // A missing policy overview leaves all three product flags false.
                    if (summaryValue != null) {
                        // read viewModel.policyOverview.getValue().savingsMortgageInsurance
                        summaryValueIsSavingsMortgageInsurance = summaryValue.isSavingsMortgageInsurance();
                        // read viewModel.policyOverview.getValue().bankSavingsMortgageAccount
                        summaryValueIsBankSavingsMortgageAccount = summaryValue.isBankSavingsMortgageAccount();
                        // read viewModel.policyOverview.getValue().bondGreenhousesProduct
                        summaryValueIsBondGreenhousesProduct = summaryValue.isBondGreenhousesProduct();
                    }
            }
            if ((dirtyFlags & 0x69L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        loadingData = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(3, loadingData);

                    // read ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
                    // 0x100 records a loading pass and 0x80 a non-loading one. Only 0x80 is tested
                    // later, to decide whether the error LiveData is read at all.
                    if ((dirtyFlags & 0x69L) != 0) {
                        if (loading) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.paymentDetail
                        preMiumData = viewModel.getPaymentDetail();
                    }
                    updateLiveDataRegistration(4, preMiumData);

                    if (preMiumData != null) {
                        // read viewModel.paymentDetail.getValue()
                        preMiumDataValue = preMiumData.getValue();
                    }
                    // A missing payment detail leaves showPremium false and the strings and
                    // showIban null. That hides the card and the IBAN rows and selects the
                    // no-payment-method text.
                    if (preMiumDataValue != null) {
                        // read viewModel.paymentDetail.getValue().currentPaymentMethod
                        premiumDataPaymentMethod = preMiumDataValue.getCurrentPaymentMethod();
                        // read viewModel.paymentDetail.getValue().showPremium
                        premiumDataShowPremium = preMiumDataValue.getShowPremium();
                        // read viewModel.paymentDetail.getValue().iban
                        premiumDataIban = preMiumDataValue.getIban();
                        // read viewModel.paymentDetail.getValue().premiumAmount
                        premiumDataPremiumAmount = preMiumDataValue.getPremiumAmount();
                        // read viewModel.paymentDetail.getValue().showIban
                        premiumDataShowIban = preMiumDataValue.getShowIban();
                        // read viewModel.paymentDetail.getValue().paymentTerm
                        premiumDataPaymentTerm = preMiumDataValue.getPaymentTerm();
                    }
                    if ((dirtyFlags & 0x70L) != 0) {
                        if (premiumDataShowPremium) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // Each test here picks a visibility. showPremium drives the card; whether
                    // showIban is present, not its value, drives the IBAN and payment method
                    // views; and whether a payment term is present drives the term field.
                    hasPaymentMethod = premiumDataPaymentMethod != null;
                    premiumVisibility = premiumDataShowPremium ? View.VISIBLE : View.GONE;
                    boolean hasShowIban = premiumDataShowIban != null;
                    // The term text is formatted even when the term is null, and the term field is
                    // then hidden through paymentTermVisibility.
                    paymentTermText = this.valueField.getResources().getString(R.string.life_policy_premium_term, premiumDataPaymentTerm);
                    boolean hasPaymentTerm = premiumDataPaymentTerm != null;
                    // 0x4000 marks that a payment method exists and later selects the formatted
                    // method text. 0x2000 marks its absence.
                    if ((dirtyFlags & 0x70L) != 0) {
                            if (hasPaymentMethod) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                    }
                    if ((dirtyFlags & 0x70L) != 0) {
                            if (hasShowIban) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                    }
                    if ((dirtyFlags & 0x70L) != 0) {
                            if (hasPaymentTerm) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                    }
                    ibanVisibility = hasShowIban ? View.VISIBLE : View.GONE;
                    paymentTermVisibility = hasPaymentTerm ? View.VISIBLE : View.GONE;
            }
        }
        // While loading, error is neither read nor re-registered and stays false here, because the
        // loading check below hides the content on its own.
        if ((dirtyFlags & 0x80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.error
                    errorData = viewModel.getError();
                }
                updateLiveDataRegistration(0, errorData);

                // read ViewDataBinding.safeUnbox(viewModel.error.getValue())
                error = ViewDataBinding.safeUnbox(errorData != null ? errorData.getValue() : null);
        }
        // The method string is formatted only when 0x4000 marked it present.
        if ((dirtyFlags & 0x4000L) != 0) {
                paymentMethodText = this.dividerView.getResources().getString(R.string.life_policy_premium_payment_method, premiumDataPaymentMethod);
        }
        // Example: loading true makes error true and the layout GONE. Loading false with error
        // false gives VISIBLE, and loading false with error true gives GONE.
        if ((dirtyFlags & 0x69L) != 0) {
            // the content is hidden while loading or on error
            if (loading) {
                error = true;
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (error) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            contentVisibility = error ? View.GONE : View.VISIBLE;
        }
        // Without a payment method the fallback string is used. When the payment detail bits are
        // clear the text is nulled, but the views below are then left untouched too.
        if ((dirtyFlags & 0x70L) != 0) {
            if (!hasPaymentMethod) {
                paymentMethodText = this.dividerView.getResources().getString(R.string.life_policy_premium_no_payment_method);
            }
        }
        else {
            paymentMethodText = null;
        }
        // Runs only when payment detail, the model or a full invalidation changed. Card visibility
        // follows showPremium, the adapter formats the amount, and amountField and dividerView
        // show the IBAN and payment method text under the same ibanVisibility.
        if ((dirtyFlags & 0x70L) != 0) {
                this.cardView.setVisibility(premiumVisibility);
                this.valueField.setVisibility(paymentTermVisibility);
                TextViewBindingAdapter.setText(this.valueField, paymentTermText);
                InsuranceBindingAdapters.setFormattedAmount(this.subtitleField, premiumDataPremiumAmount);
                TextViewBindingAdapter.setText(this.amountField, premiumDataIban);
                this.amountField.setVisibility(ibanVisibility);
                TextViewBindingAdapter.setText(this.dividerView, paymentMethodText);
                this.dividerView.setVisibility(ibanVisibility);
        }
        if ((dirtyFlags & 0x69L) != 0) {
                this.constraintLayout.setVisibility(contentVisibility);
        }
        // The fiscal code, possibly null, goes to the adapter that handles progressBar.
        if ((dirtyFlags & 0x62L) != 0) {
                InsuranceBindingAdapters.setPremiumDepositDeductInfoVisibility(this.progressBar, lifeInsuranceViewModelSummaryFiscalCode);
        }
        // The third argument of both adapters is always true. The product flags default to false
        // when the policy overview is missing.
        if ((dirtyFlags & 0x64L) != 0) {
                InsuranceBindingAdapters.setPremiumExtraInfo(this.labelField, Boolean.valueOf(summaryValueIsBankSavingsMortgageAccount), Boolean.valueOf(summaryValueIsSavingsMortgageInsurance), Boolean.valueOf(true));
                InsuranceBindingAdapters.setPremiumTitle(this.detailField, Boolean.valueOf(summaryValueIsBankSavingsMortgageAccount), Boolean.valueOf(summaryValueIsBondGreenhousesProduct), Boolean.valueOf(true));
        }
    }

}
