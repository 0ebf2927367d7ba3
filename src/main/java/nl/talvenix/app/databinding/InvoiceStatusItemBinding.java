/*
 * Binds the invoice status item layout to InvoiceStatusBinding's fields without observing any
 * data. The public constructor has mapBindings collect seven views into an array, and the private
 * constructor hands them to the parent. invalidateAll then marks one dirty bit, which
 * executeBindings simply clears, so the views show only what callers write into them through the
 * inherited fields.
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

public class InvoiceStatusItemBinding extends InvoiceStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 are looked up by view id, and slot 0 holds the root ConstraintLayout, which
        // is why mapBindings is asked for seven entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nl.talvenix.app.R.id.status_description, 1);
        sViewsWithIds.put(nl.talvenix.app.R.id.premium_amount, 2);
        sViewsWithIds.put(nl.talvenix.app.R.id.invoice_date, 3);
        sViewsWithIds.put(nl.talvenix.app.R.id.status_icon, 4);
        sViewsWithIds.put(nl.talvenix.app.R.id.status_name, 5);
        sViewsWithIds.put(nl.talvenix.app.R.id.divider, 6);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public InvoiceStatusItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InvoiceStatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0: nothing is observed, so onFieldChange never has a field to
        // react to.
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (CustomTalvenixTextView) bindings[3]
            , (CustomTalvenixTextView) bindings[2]
            , (CustomTalvenixTextView) bindings[1]
            , (ImageView) bindings[4]
            , (CustomTalvenixTextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the single 0x1 bit and schedules the first rebind.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value.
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
