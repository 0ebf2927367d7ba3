/*
 * Binds a scenario layout of three header and three body text views to TextViewsBinding with no
 * data. mapBindings fills seven slots, the six text views go to the superclass, and the
 * constructor schedules a first rebind. Nothing is observed and no variable is kept, so
 * executeBindings only clears the dirty state.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class PpiPensionScenarioBinding extends TextViewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Headers take the odd slots 1, 3 and 5 and bodies the even slots 2, 4 and 6. Slot 0 is the
     * root layout, which gives the count of 7 used in mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.ppi_pension_scenario_header1, 1);
        viewIdMap.put(R.id.ppi_pension_scenario_body1, 2);
        viewIdMap.put(R.id.ppi_pension_scenario_header2, 3);
        viewIdMap.put(R.id.ppi_pension_scenario_body2, 4);
        viewIdMap.put(R.id.ppi_pension_scenario_header3, 5);
        viewIdMap.put(R.id.ppi_pension_scenario_body3, 6);
    }

    // views
    @NonNull
     private final LinearLayout rootLayout;


    /**
     * Nonzero means a rebind is pending. invalidateAll replaces the initial -1 with 0x1, and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    public PpiPensionScenarioBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private PpiPensionScenarioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the three bodies before the three headers, so the casts run 2, 4, 6
        // and then 1, 3, 5.
        super(bindingComponent, root, 0
                , (CustomTalvenixTextView) bindings[2]
                , (CustomTalvenixTextView) bindings[4]
                , (CustomTalvenixTextView) bindings[6]
                , (CustomTalvenixTextView) bindings[1]
                , (CustomTalvenixTextView) bindings[3]
                , (CustomTalvenixTextView) bindings[5]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Clearing the root's mapping tag and calling setRootTag must come before the first rebind
        // request.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            this.dirtyFlags = 0;
        }
    }

}
