/*
 * Binds a fixed text layout that has a LinearLayout root and five id-marked text views; it
 * declares no variables and observes no data, so a rebind only clears its dirty state. The
 * constructor maps the views into six slots, hands slots 1 to 5 to the TextBlocksBinding base,
 * tags the root and calls invalidateAll, which schedules one executeBindings pass that resets
 * mDirtyFlags to zero.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class AowDetailsBinding extends TextBlocksBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id is given the slot index that the private constructor reads back from the
        // bindings array; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.details_aow_aow_life_field, 1);
        sViewsWithIds.put(R.id.details_aow_aow_dob_field, 2);
        sViewsWithIds.put(R.id.details_aow_body_2_link_field, 3);
        sViewsWithIds.put(R.id.details_aow_body_3_field, 4);
        sViewsWithIds.put(R.id.details_aow_footer_field, 5);
    }

    @NonNull
    private final LinearLayout linearLayout;

    private long mDirtyFlags = -1L;

    public AowDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AowDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed ahead of slot 1, so the base receives the view with id
        // details_aow_aow_dob_field before the one with details_aow_aow_life_field; slots 3 to 5
        // follow in order.
        super(bindingComponent, root, 0, (CustomTalvenixTextView) bindings[2], (CustomTalvenixTextView) bindings[1], (CustomTalvenixTextView) bindings[3], (CustomTalvenixTextView) bindings[4], (CustomTalvenixTextView) bindings[5]);
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    /**
     * Returns true for every id while storing nothing, since no view here reads a variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
