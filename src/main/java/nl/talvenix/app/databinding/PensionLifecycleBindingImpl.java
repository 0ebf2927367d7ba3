/*
 * Creates an AbstractConsentBinding from an inflated LinearLayout. It maps four view ids (a text
 * view, a confirm check box, a confirm button and a progress layout) to array slots and passes
 * them to the parent in its parameter order. There are no variables or observed fields.
 * executeBindings clears the dirty bit set at construction and changes no view.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;

public class PensionLifecycleBindingImpl extends AbstractConsentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set until invalidateAll in the constructor replaces them with 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout rootLayout2;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root, so the ids use slots 1 to 4 and the array size passed to
        // mapBindings is 5.
        sViewsWithIds.put(R.id.pension_lifecycle, 1);
        sViewsWithIds.put(R.id.pension_confirm_check, 2);
        sViewsWithIds.put(R.id.pension_confirm_button, 3);
        sViewsWithIds.put(R.id.layout_progress, 4);
    }

    public PensionLifecycleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PensionLifecycleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in reverse: layout_progress from slot 4 comes first and
        // pension_lifecycle from slot 1 comes last.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (nl.talvenix.app.core.ui.view.ButtonWithCustomFont) bindings[3]
                , (android.widget.CheckBox) bindings[2]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[1]
        );
        // Slot 0 is the root and must be a LinearLayout for this cast.
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
