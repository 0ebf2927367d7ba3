/*
 * Describes a fund-information card layout as a binding. It exposes the text views for the fund
 * title, details, note, value and information link, and one bindable FundViewData variable named
 * insurance. A subclass passes the inflated views to the protected constructor and implements
 * setInsurance. That setter stores the value in the insurance field and schedules a rebind, and
 * the rebind copies the data into the views.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class FundInfoBinding extends ViewDataBinding {
    /**
     * Views arrive by position, and the subclass must pass them in exactly this order. Most share
     * the CustomTalvenixTextView type, so a swapped argument still compiles but wires the wrong
     * view.
     */
    protected FundInfoBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundInformationLink
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundTitle
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundDetails
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundQuote
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundNote
        , @NonNull android.widget.ImageView graphUp
        , @NonNull androidx.constraintlayout.widget.Guideline guideline1
        , @NonNull androidx.constraintlayout.widget.Guideline guideline2
        , @NonNull android.widget.ImageView handCoins
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView participants
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundValue
    ) {
        // _localFieldCount sizes the base class's table of observed fields. The Impl passes 0
        // because this layout observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.fundInformationLink = fundInformationLink;
        this.fundTitle = fundTitle;
        this.fundDetails = fundDetails;
        this.fundNote = fundNote;
        this.fundValue = fundValue;
    }

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundInformationLink;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundTitle;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundDetails;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundNote;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView fundValue;
    // setters
    public abstract void setInsurance(@Nullable nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.FundViewData Insurance);
    /**
     * Bindable property with id 1 that holds the data shown in the card. It may be null: the
     * subclass's setInsurance writes it, and each rebind reads it once into a local before filling
     * the views.
     */
    @Bindable
    protected nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.FundViewData insurance;
}
