/*
 * Binds the ideal payment details layout, whose root is a NestedScrollView; it has no variables or
 * observed fields. The public constructor has mapBindings fill a 16-slot array using the
 * id-to-slot table. The private constructor casts each slot into the SpinnerButtonBinding
 * constructor, clears binding tags, links the binding to the root and schedules the first pass.
 * dirtyFlags only records whether a pass is pending: invalidateAll sets it and executeBindings
 * clears it.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class IdealPaymentDetailsBinding extends SpinnerButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 3 to 15 come from this table. Slots 0 to 2 have no entry, so mapBindings fills them
     * from the binding tags on those views.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.content_frame, 3);
        viewsWithIds.put(R.id.amount_header, 4);
        viewsWithIds.put(R.id.amount_header_divider, 5);
        viewsWithIds.put(R.id.amount, 6);
        viewsWithIds.put(R.id.amount_divider, 7);
        viewsWithIds.put(R.id.ideal_payment_header, 8);
        viewsWithIds.put(R.id.ideal_payment_header_divider, 9);
        viewsWithIds.put(R.id.ideal_payment_dropdown, 10);
        viewsWithIds.put(R.id.ideal_payment_button, 11);
        viewsWithIds.put(R.id.account_details_title, 12);
        viewsWithIds.put(R.id.account_details_title_divider, 13);
        viewsWithIds.put(R.id.account_details_footer, 14);
        viewsWithIds.put(2131362715, 15);
    }
    @NonNull
    private final NestedScrollView scrollView;

    private long dirtyFlags = -1;

    public IdealPaymentDetailsBinding(@Nullable final DataBindingComponent bindingComponent,
                                      @NonNull final View root) {
        // 16 is the slot count, one more than the highest index in the table, 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes,
                viewsWithIds));
    }

    private IdealPaymentDetailsBinding(final DataBindingComponent bindingComponent, final View root,
                                       final Object[] bindings) {
        // Arguments are matched by position; a slot cast to the wrong view type throws
        // ClassCastException here, during inflation.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1], (FrameLayout) bindings[2], (CustomTalvenixTextView) bindings[14], (CustomTalvenixTextView) bindings[12]
                , (View) bindings[13], (CustomTalvenixTextView) bindings[6], (View) bindings[7], (CustomTalvenixTextView) bindings[4]
                , (View) bindings[5], (ConstraintLayout) bindings[3], (ButtonWithCustomFont) bindings[11], (Spinner) bindings[10]
                , (CustomTalvenixTextView) bindings[8], (View) bindings[9], (FrameLayout) bindings[15]);
        // Clears the tags mapBindings read, so those tags are not later taken for ordinary view
        // tags.
        this.leftFrame.setTag(null);
        this.rightFrame.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings resets
            // it.
            dirtyFlags = 1;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
