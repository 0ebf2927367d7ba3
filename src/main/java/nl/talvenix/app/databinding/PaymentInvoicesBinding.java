/*
 * Binds the payment invoices layout. mapBindings fills five slots: the root ConstraintLayout at 0,
 * then the payment_group and payment_group_id text views, the divider and the invoice RecyclerView
 * at 1 to 4. The private constructor passes slots 1 to 4 to InsuranceListBinding. With no
 * variables or observed fields, a rebind only clears the dirty flag.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class PaymentInvoicesBinding extends InsuranceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payment_group, 1);
        sViewsWithIds.put(R.id.payment_group_id, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.list_payment_invoices, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * -1 keeps the binding pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    /**
     * @param bindingComponent The binding component of the data binding library, used internally
     *                         by the library to map expressions and view Ids.
     * @param root             The root View to be bound.
     */
    public PaymentInvoicesBinding(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root
    ) {
        // The slot count 5 covers slot 0 plus indexes 1 to 4 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PaymentInvoicesBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are reordered for the superclass: the divider (3) and list (4) come before the two
        // text views (1, 2).
        super(bindingComponent, root, 0, (View) bindings[3], (RecyclerView) bindings[4], (CustomTalvenixTextView) bindings[1], (CustomTalvenixTextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1, so one executeBindings runs and hasPendingBindings then turns false.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        // localFieldCount is 0, so no observable is registered and this never reports a change.
        return false;
    }

    @Override
    public boolean setVariable(
            int variableId,
            @Nullable Object variable
    ) {
        // Any variableId is accepted and ignored because there is no variable to store.
        return true;
    }
}
