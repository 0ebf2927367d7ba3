/*
 * Base binding for a product info card. It holds the card, label and divider views and declares
 * two bindable variables, a LifeInsuranceViewModel and an InsuranceActionListener, that subclass
 * setters store.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class AbstractProductInfoBinding extends ViewDataBinding {

    /**
     * Protected so the subclass setter can write it and its executeBindings can read it.
     */
    @Bindable
    protected nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel mViewModel;

    @Bindable
    protected nl.talvenix.app.ui.activity.insurance.InsuranceActionListener mProductDetails;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CustomTalvenixTextView label;

    @NonNull
    public final View divider;

    protected AbstractProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, CustomTalvenixTextView label, View divider, CustomTalvenixTextView productDetailsText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.label = label;
        this.divider = divider;
    }
    /**
     * Implementations store the value, mark it dirty and request a rebind. Null is accepted, and
     * the next pass then hands default values to the adapters.
     */
    public abstract void setViewModel(@Nullable nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel viewModel);
    public abstract void setProductDetails(@Nullable nl.talvenix.app.ui.activity.insurance.InsuranceActionListener productDetails);
}
