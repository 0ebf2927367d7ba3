/*
 * Binds a result layout made of a title, two images, a message and an overview button, without
 * data variables. The constructor maps ids to slots, passes the views to ButtonImageBaseBinding in
 * its parameter order and keeps the root LinearLayout. The flag methods then only record that the
 * first pass is pending until executeBindings clears it.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

public class ResultBindingImpl extends nl.talvenix.app.databinding.ButtonImageBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.title comes from the imported butterknife R class, while the other four ids are
        // qualified with the app's R.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(nl.talvenix.app.R.id.image_circle, 2);
        sViewsWithIds.put(nl.talvenix.app.R.id.image_sign, 3);
        sViewsWithIds.put(nl.talvenix.app.R.id.result_message, 4);
        sViewsWithIds.put(nl.talvenix.app.R.id.button_overview, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is button slot 5, circle image 2, sign image 3, message 4, title 1. The
        // two ImageView slots share a type, so swapping them would still compile.
        super(bindingComponent, root, 0
            , (nl.talvenix.app.core.ui.view.ButtonWithCustomFont) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[4]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This overwrites the all-ones initial flags with 0x1 and schedules the first pass.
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
        boolean variableSet = true;
            // Accepts every variable id without storing it.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a pass does, so hasPendingBindings turns false after the first
        // rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
