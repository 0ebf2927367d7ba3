/*
 * Binds one pension scenario item. mapBindings fills nine slots: the root LinearLayout at 0, the
 * header container, text, value and image at 1 to 4, and the details container plus three value
 * texts at 5 to 8. The private constructor passes those views to PensionScenarioItemBinding and
 * requests a first rebind. No variables or observable fields exist, so each rebind only resets the
 * dirty flag.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class PensionScenarioItemBindingImpl extends PensionScenarioItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indexes 1 to 4 hold the header ids and 5 to 8 the details ids; slot 0 stays reserved for
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pension_scenario_item_header, 1);
        sViewsWithIds.put(R.id.pension_scenario_item_header_text, 2);
        sViewsWithIds.put(R.id.pension_scenario_item_header_value, 3);
        sViewsWithIds.put(R.id.pension_scenario_item_header_image, 4);
        sViewsWithIds.put(R.id.pension_scenario_item_details, 5);
        sViewsWithIds.put(R.id.pension_scenario_item_talvenix_value, 6);
        sViewsWithIds.put(R.id.pension_scenario_item_other_value, 7);
        sViewsWithIds.put(R.id.pension_scenario_item_total_value, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    /**
     * @param bindingComponent The binding component of the data binding library, used internally
     *                         by the library to map expressions and view Ids.
     * @param root             The root View to be bound.
     */
    public PensionScenarioItemBindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root
    ) {
        // Passing 9 covers slot 0 and the eight mapped indexes; any id mapped at 9 or above would
        // need a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PensionScenarioItemBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // the first one is slot 6, the talvenix value text.
        super(bindingComponent, root, 0, (CustomTalvenixTextView) bindings[6], (LinearLayout) bindings[5], (LinearLayout) bindings[1], (ImageView) bindings[4], (CustomTalvenixTextView) bindings[2], (CustomTalvenixTextView) bindings[3], (CustomTalvenixTextView) bindings[7], (CustomTalvenixTextView) bindings[8]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then ties the root view to this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings, which has nothing to write.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, since no expression reads a variable or observable.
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
        // With localFieldCount 0 nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(
            int variableId,
            @Nullable Object variable
    ) {
        // Returns true for every id without storing the value; there is no variable field.
        return true;
    }
}
