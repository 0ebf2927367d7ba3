/*
 * Holds the seven text views of an insurance summary layout together with the
 * LifeInsuranceViewModel bound to it. A subclass passes the resolved views to the constructor in
 * parameter order. The same subclass implements setViewModel to store the model in mViewModel.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class InsuranceSummaryBinding extends ViewDataBinding {

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView amountField;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView detailField;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView dividerView;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView labelField;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView progressBar;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView subtitleField;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueField;

    @Bindable
    protected nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel mViewModel;

    protected InsuranceSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View buttonContainer
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView amountField
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView detailField
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView dividerView
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView labelField
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView progressBar
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView subtitleField
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueField
    ) {
        // _localFieldCount sizes the base class's table of observed slots for whichever subclass
        // calls this.
        super(_bindingComponent, _root, _localFieldCount);
        this.amountField = amountField;
        this.detailField = detailField;
        this.dividerView = dividerView;
        this.labelField = labelField;
        this.progressBar = progressBar;
        this.subtitleField = subtitleField;
        this.valueField = valueField;
    }
    public abstract void setViewModel(@Nullable nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel ViewModel);
}
