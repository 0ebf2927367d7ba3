/*
 * Binds the pension pot layout by locating its root LinearLayout and five text views and exposing
 * them through the base class fields. It declares no variables and observes no LiveData, so the
 * dirty-flag cycle only clears itself: invalidateAll sets a bit, executeBindings resets it, and
 * the views keep whatever text callers set on them directly.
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

public class PensionPotBinding extends PensionPotBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // These ids map to slots 1 to 5 of the bindings array; slot 0 is the root layout, found by
        // its tag.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.pension_pot_value_field, 1);
        viewIdMap.put(R.id.pension_pot_name_field, 2);
        viewIdMap.put(R.id.pension_pot_number_field, 3);
        viewIdMap.put(R.id.pension_pot_date_valid, 4);
        viewIdMap.put(R.id.pension_pot_footer, 5);
    }
    
    @NonNull
    private final LinearLayout rootLayout;
    
    private long dirtyFlags = -1;

    public PensionPotBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    private PensionPotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed. Slots are passed as date 4, footer 5, name
        // 2, number 3 and value 1, following viewIdMap.
        super(bindingComponent, root, 0, (CustomTalvenixTextView)bindings[4]
                , (CustomTalvenixTextView)bindings[5]
                , (CustomTalvenixTextView)bindings[2]
                , (CustomTalvenixTextView)bindings[3]
                , (CustomTalvenixTextView)bindings[1]
                );
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
