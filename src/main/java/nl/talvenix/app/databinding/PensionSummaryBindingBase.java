/*
 * Base binding for a pension summary layout. It exposes text views and progress bars as public
 * final fields, so callers can reach them without lookups. It also declares a bindable
 * LifeInsuranceViewModel whose setter a subclass implements. The subclass passes the views from
 * its slot array to the constructor, which assigns the fields before any binding runs.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public abstract class PensionSummaryBindingBase extends ViewDataBinding {

    @NonNull
    public final CustomTalvenixTextView text1;
    @NonNull
    public final ProgressBar progress1;
    @NonNull
    public final CustomTalvenixTextView text2;
    @NonNull
    public final CustomTalvenixTextView text3;
    @NonNull
    public final CustomTalvenixTextView text4;
    @NonNull
    public final ProgressBar progress2;
    @NonNull
    public final CustomTalvenixTextView text5;
    @NonNull
    public final CustomTalvenixTextView text6;
    @NonNull
    public final ProgressBar progress3;
    @NonNull
    public final CustomTalvenixTextView text7;
    @NonNull
    public final CustomTalvenixTextView text8;
    @NonNull
    public final ProgressBar progress4;
    @NonNull
    public final CustomTalvenixTextView text9;
    @NonNull
    public final CustomTalvenixTextView text10;
    @NonNull
    public final CustomTalvenixTextView text11;
    @NonNull
    public final ProgressBar progress5;
    @NonNull
    public final CustomTalvenixTextView text12;

    @Bindable
    protected LifeInsuranceViewModel viewModel;

    /**
     * localFieldCount passes straight to ViewDataBinding and tells it how many observables the
     * subclass will register.
     */
    protected PensionSummaryBindingBase(
            final Object bindingComponent,
            final View root,
            final int localFieldCount,
            final CustomTalvenixTextView text1,
            final ProgressBar progress1,
            final CustomTalvenixTextView text2,
            final CustomTalvenixTextView text3,
            final CustomTalvenixTextView text4,
            final ProgressBar progress2,
            final CustomTalvenixTextView text5,
            final CustomTalvenixTextView text6,
            final ProgressBar progress3,
            final CustomTalvenixTextView text7,
            final CustomTalvenixTextView text8,
            final ProgressBar progress4,
            final CustomTalvenixTextView text9,
            final CustomTalvenixTextView text10,
            final CustomTalvenixTextView text11,
            final CustomTalvenixTextView text12,
            final ProgressBar progress5,
            final CustomTalvenixTextView text13,
            final CustomTalvenixTextView text14,
            final ImageView headerIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        // Runs after super(), so every view field is set before the subclass constructor continues
        // and requests its first rebind.
        this.text1 = text1;
        this.progress1 = progress1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.progress2 = progress2;
        this.text5 = text5;
        this.text6 = text6;
        this.progress3 = progress3;
        this.text7 = text7;
        this.text8 = text8;
        this.progress4 = progress4;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text12;
        this.progress5 = progress5;
        this.text12 = text13;
    }

    public abstract void setViewModel(@Nullable LifeInsuranceViewModel viewModel);
}
