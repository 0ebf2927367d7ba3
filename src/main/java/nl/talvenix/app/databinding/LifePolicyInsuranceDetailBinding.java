/*
 * Declares the binding contract of the insurance detail card: the views its implementation writes
 * and the two inputs it reads. Subclasses store the view model and the listener in the protected
 * bindable fields through setSummary and setOverview. Their executeBindings then reads those
 * fields to fill the seven stored views.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for an insurance summary. It carries a LifeInsuranceViewModel for content and an
 * InsuranceActionListener for actions.
 */
@SuppressWarnings("unchecked")
public abstract class LifePolicyInsuranceDetailBinding extends ViewDataBinding {
    /**
     * Thirteen views arrive by position in layout order. Callers can reach only the ones stored in
     * the fields below.
     */
    protected LifePolicyInsuranceDetailBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.view.View iconBackground
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView labelText1
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView titleText
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView subtitleText
        , @NonNull android.view.View middleSpacing
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueText
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView labelText
        , @NonNull android.view.View dividerView
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView labelText2
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView footerText
        , @NonNull android.view.View lowerDivider
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView labelText3
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView noteText
    ) {
        // The six views that are not stored (iconBackground, labelText1, middleSpacing,
        // labelText2, lowerDivider, labelText3) are passed in and then dropped.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.dividerView = dividerView;
        this.footerText = footerText;
        this.noteText = noteText;
    }

    /**
     * The implementation writes the detail's fiscal start date here.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView titleText;

    /**
     * Set through InsuranceBindingAdapters.setInsuranceDetailsTitle, from whether the policy
     * overview is a bank savings mortgage account.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView subtitleText;

    /**
     * Gets the detail visibility and the pledge description; the pledge description also takes the
     * listener.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueText;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView labelText;

    /**
     * dividerView is a plain View, so only view-level properties such as visibility or background
     * apply.
     */
    @NonNull
    public final View dividerView;

    /**
     * Holds the policy end date.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView footerText;

    /**
     * Holds the policy start date.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView noteText;
    // setters
    public abstract void setSummary(@Nullable nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel Summary);
    public abstract void setOverview(@Nullable nl.talvenix.app.ui.activity.insurance.InsuranceActionListener Overview);
    /**
     * In the implementation, setSummary writes this field and notifies property id 2, while
     * setOverview fills insuranceOverview and notifies id 4.
     */
    @Bindable
    protected nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel insuranceSummary;
    @Bindable
    protected nl.talvenix.app.ui.activity.insurance.InsuranceActionListener insuranceOverview;
}
