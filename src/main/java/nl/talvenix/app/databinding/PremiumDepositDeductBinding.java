/*
 * Binds the premium deposit deduct dialog content, rooted in a ConstraintLayout, and closes the
 * dialog when its icon is clicked. setVariable routes variable id 3 to setViewModel, which stores
 * the dialog as the view model. On a full invalidation, executeBindings makes the title text's
 * links clickable and attaches dismissListener to the icon. A click calls back into onItemClick,
 * which dismisses the current view model if one is set.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class PremiumDepositDeductBinding extends ScrollContentBinding implements nl.talvenix.app.ui.click.PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 3 and 4 come from ids. Slots 0 to 2 are found by binding tag, which is why the
     * constructor clears their tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.premium_deposit_deduct_info_description_container, 3);
        viewsWithIds.put(R.id.premium_deposit_deduct_info_title, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener dismissListener;

    private long dirtyFlags = -1;

    public PremiumDepositDeductBinding(@Nullable final DataBindingComponent bindingComponent,
                                       @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes,
                viewsWithIds));
    }

    private PremiumDepositDeductBinding(final DataBindingComponent bindingComponent, final View root,
                                        final Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomTalvenixTextView) bindings[2], (ScrollView) bindings[3], (ImageView) bindings[1]
                , (CustomTalvenixTextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        // listeners
        this.dismissListener = new nl.talvenix.app.ui.click.PositionClickListener(this, 1);
        // Runs after dismissListener is created, because the pass it schedules attaches that
        // listener to the icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation; setViewModel uses bit 0x1, so executeBindings can
            // tell the two apart.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Any id other than 3 returns false; an object of another type under id 3 throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setViewModel((nl.talvenix.app.ui.activity.insurance.LifePremiumDepositDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final nl.talvenix.app.ui.activity.insurance.LifePremiumDepositDialog ViewModel) {
        // No view depends on the view model here. The click callback reads viewModel at click
        // time, so setting it only needs the field write.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 only makes hasPendingBindings true; executeBindings acts on bit 0x2 alone,
            // so a new view model re-applies nothing.
            dirtyFlags |= 0x1L;
        }
        // Property id 3 is the same id setVariable dispatches on.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 2, so 2 & 0x2 applies both settings once; a
        // later setViewModel leaves 1, and 1 & 0x2 is 0, so neither is repeated.
        if ((dirtyFlags & 0x2L) != 0) {
            nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters.setLinkMovementMethod(this.titleText, true);
            this.icon.setOnClickListener(this.dismissListener);
        }
    }

    // Dismisses the dialog when the close icon is clicked
    @Override
    public final void onItemClick(final int sourceId , final android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // Read once into a local so the null check and dismiss() act on the same object even if
        // setViewModel replaces the field in between.
        final DialogFragment viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before any view model is set does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.dismiss();
        }
    }

}
