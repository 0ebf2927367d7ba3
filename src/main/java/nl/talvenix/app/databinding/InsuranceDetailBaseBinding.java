/*
 * Declares the views and the two bindable variables of an insurance detail card: eight views,
 * among them date texts, a status text, a progress bar, a divider and a deposit button, plus a
 * LifeInsuranceViewModel and an InsuranceActionListener. Subclasses pass the views to the
 * constructor, which forwards the binding component, root and observable-field count to
 * ViewDataBinding before storing them. Subclasses must also implement the two setters for the
 * variables.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.ui.activity.insurance.InsuranceActionListener;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public abstract class InsuranceDetailBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView policyEndDateText;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView statusText;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView fiscalStartDateText;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView policyStartDateText;
    @NonNull
    public final View insuranceDetailDivider;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView policyStartDateTitle;
    @NonNull
    public final android.widget.Button depositButton;
    // variables
    @Bindable
    protected LifeInsuranceViewModel viewModel;
    @Bindable
    protected InsuranceActionListener listener;

    protected InsuranceDetailBaseBinding(Object bindingComponent, View root, int localFieldCount
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView policyEndDateText
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView statusText
        , android.widget.ProgressBar progressBar
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView fiscalStartDateText
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView policyStartDateText
        , View insuranceDetailDivider
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView policyStartDateTitle
        , android.widget.Button depositButton
    ) {
        // localFieldCount is the number of observable fields that the subclass will register with
        // ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.policyEndDateText = policyEndDateText;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.fiscalStartDateText = fiscalStartDateText;
        this.policyStartDateText = policyStartDateText;
        this.insuranceDetailDivider = insuranceDetailDivider;
        this.policyStartDateTitle = policyStartDateTitle;
        this.depositButton = depositButton;
    }
    /**
     * Both setters accept null, and the abstract contract leaves it to subclasses to decide how a
     * null variable is shown.
     */
    public abstract void setViewModel(@Nullable LifeInsuranceViewModel viewModel);
    public abstract void setListener(@Nullable InsuranceActionListener listener);
}
