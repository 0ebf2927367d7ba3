/*
 * Declares the abstract base for a scrolling layout binding. It keeps a title text view and an
 * icon, holds a LifePremiumDepositDialog as its bindable variable, and leaves setViewModel to
 * subclasses.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.insurance.LifePremiumDepositDialog;

public abstract class ScrollContentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CustomTalvenixTextView titleText;
    @NonNull
    public final ImageView icon;
    // variables
    @Bindable
     protected LifePremiumDepositDialog viewModel;


    /**
     * Of the four views passed in, explainacieLinkWarning is kept as titleText and spinnerArrow as
     * icon. bodyLayout and spinnerLabel are accepted but not stored.
     */
    protected ScrollContentBinding(Object bindingComponent, View root, int localFieldCount
        , CustomTalvenixTextView explainacieLinkWarning
        , ScrollView bodyLayout
        , ImageView spinnerArrow
        , CustomTalvenixTextView spinnerLabel
        ) {
            super(bindingComponent, root, localFieldCount);
        this.titleText = explainacieLinkWarning;
        this.icon = spinnerArrow;
    }
    /**
     * Subclasses must store the value in viewModel and trigger their own rebind.
     */
    public abstract void setViewModel(@Nullable LifePremiumDepositDialog viewModel);

}
