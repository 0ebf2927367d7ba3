/*
 * Binds the invoice status row layout to the views InvoiceStatusBinding exposes and tracks no data
 * of its own. Construction maps seven views, passes the six child views to the parent, clears the
 * root's tag and calls invalidateAll. executeBindings only resets mDirtyFlags, so content comes
 * solely from callers setting the inherited view fields.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class InvoiceStatusRowBinding extends InvoiceStatusBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is paired with the array slot the constructor reads it from; for example,
        // status_description at slot 1 becomes statusDescription, and divider at slot 6 is the
        // divider argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nl.talvenix.app.R.id.status_description, 1);
        sViewsWithIds.put(nl.talvenix.app.R.id.premium_amount, 2);
        sViewsWithIds.put(nl.talvenix.app.R.id.invoice_date, 3);
        sViewsWithIds.put(nl.talvenix.app.R.id.status_icon, 4);
        sViewsWithIds.put(nl.talvenix.app.R.id.status_name, 5);
        sViewsWithIds.put(nl.talvenix.app.R.id.divider, 6);
    }
    /**
     * Starts at -1, with every bit set, but the constructor's invalidateAll overwrites it with
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public InvoiceStatusRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InvoiceStatusRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (CustomTalvenixTextView) bindings[3]
            , (CustomTalvenixTextView) bindings[2]
            , (CustomTalvenixTextView) bindings[1]
            , (ImageView) bindings[4]
            , (CustomTalvenixTextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction or invalidateAll until the next executeBindings sets the
        // flags back to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
