package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

/**
 * Base of the fund-list section of the life policy screen (layout life_policy_fundlist): one
 * RecyclerView of the policy's funds.
 */
public abstract class InsuranceDetailsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView fundList;
    @Bindable
    protected LifeInsuranceViewModel viewModel;

    protected InsuranceDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView fundList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fundList = fundList;
    }

    public abstract void setViewModel(@Nullable LifeInsuranceViewModel viewModel);
}
