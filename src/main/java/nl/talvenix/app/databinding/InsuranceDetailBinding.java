/*
 * Declares the binding for an insurance detail layout. It exposes the title text view and the icon
 * as public fields, and it holds two bindable variables, a LifeInsuranceViewModel and an
 * InsuranceActionListener, which concrete subclasses must accept through the abstract setters.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.insurance.InsuranceActionListener;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public abstract class InsuranceDetailBinding extends ViewDataBinding {
    @NonNull
    public final CustomTalvenixTextView title;
    @NonNull
    public final ImageView icon;
    @Bindable
    protected LifeInsuranceViewModel viewModel;
    @Bindable
    protected InsuranceActionListener detailViewModel;
    /**
     * Of the five views passed in, only title and icon are kept as fields; explanationHeader and
     * dividerInsuranceListItem are not stored.
     */
    protected InsuranceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTalvenixTextView explanationHeader, CustomTalvenixTextView title, View dividerInsuranceListItem,
        ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
    }
    public abstract void setViewModel(@Nullable LifeInsuranceViewModel viewModel);
    public abstract void setDetailViewModel(@Nullable InsuranceActionListener detailViewModel);
}
