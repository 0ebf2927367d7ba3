/*
 * Binds the pension scenario layout without any variables. It maps five ids and the root to slots,
 * hands the five text views to PensionScenarioBinding, and keeps the root LinearLayout itself. The
 * dirty-flag methods only record whether the first pass is pending. executeBindings just clears
 * the flag because there is nothing to compute.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;

public class PensionScenarioBindingImpl extends PensionScenarioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are the indices mapBindings fills in its result array. Slot 0 holds the
        // root, which is why the array size below is 6.
        sViewsWithIds.put(R.id.pension_scenario_body_field, 1);
        sViewsWithIds.put(R.id.pension_scenario_thunder_field, 2);
        sViewsWithIds.put(R.id.pension_scenario_cloud_field, 3);
        sViewsWithIds.put(R.id.pension_scenario_sun_field, 4);
        sViewsWithIds.put(R.id.pension_scenario_footer_field, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PensionScenarioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PensionScenarioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order differs from slot order: body 1, cloud 3, footer 5, sun 4, thunder
        // 2.
        super(bindingComponent, root, 0
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[1]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[3]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[5]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[4]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has set every bit by now. invalidateAll replaces that with 0x1 and
        // requests the first pass.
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
            // Returns true for every id without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered (local field count 0), so any call returns false and triggers no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the single bit makes hasPendingBindings report false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
