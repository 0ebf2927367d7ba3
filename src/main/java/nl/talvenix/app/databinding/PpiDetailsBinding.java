/*
 * Binds a layout with a LinearLayout root to ContractDetailsBinding without any data. The
 * constructor maps nineteen view slots, passes slots 1 to 18 to the superclass in that class's
 * parameter order, and schedules one rebind. Nothing is observed and no variable is kept, so this
 * class never writes to the views itself; executeBindings only clears the dirty state.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class PpiDetailsBinding extends ContractDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives each layout id its slot in the array built by mapBindings. Ids take slots 1 to 18, all
     * below the count of 19 passed there, and slot 0 holds the root layout, which has no id entry.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.details_value, 1);
        viewIdMap.put(R.id.details_body1, 2);
        viewIdMap.put(R.id.details_capital_value_click_field, 3);
        viewIdMap.put(R.id.details_capital_value_field, 4);
        viewIdMap.put(R.id.ppi_details_header_age, 5);
        viewIdMap.put(R.id.ppi_details_body_age, 6);
        viewIdMap.put(R.id.monthly_payout_frame, 7);
        viewIdMap.put(R.id.monthly_payout_value, 8);
        viewIdMap.put(R.id.monthly_payout_value_field, 9);
        viewIdMap.put(R.id.monthly_payout_description, 10);
        viewIdMap.put(R.id.monthly_payout_progress, 11);
        viewIdMap.put(R.id.monthly_payout_error, 12);
        viewIdMap.put(R.id.ppi_risk_profile_link, 13);
        viewIdMap.put(R.id.ppi_overview_riskprofiletext, 14);
        viewIdMap.put(R.id.ppi_overview_link1, 15);
        viewIdMap.put(R.id.ppi_overview_link2, 16);
        viewIdMap.put(R.id.failed_link_message, 17);
        viewIdMap.put(R.id.details_progress, 18);
    }

    // views
    @NonNull
     private final LinearLayout rootLayout;


    /**
     * Any nonzero value means a rebind is pending. The initial -1 marks every bit, and the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public PpiDetailsBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewIdMap));
    }

    private PpiDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no LiveData or observable is watched. The casts
        // follow the superclass parameter order, not slot order: bindings[2] is details_body1 and
        // bindings[18] is details_progress, per viewIdMap. Changing the map or the superclass
        // signature means updating these indices together.
        super(bindingComponent, root, 0
                , (CustomTalvenixTextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (CustomTalvenixTextView) bindings[4]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[1]
                , (CustomTalvenixTextView) bindings[17]
                , (CustomTalvenixTextView) bindings[10]
                , (View) bindings[12]
                , (ConstraintLayout) bindings[7]
                , (ProgressBar) bindings[11]
                , (LinearLayout) bindings[8]
                , (CustomTalvenixTextView) bindings[9]
                , (CustomTalvenixTextView) bindings[6]
                , (CustomTalvenixTextView) bindings[5]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[16]
                , (CustomTalvenixTextView) bindings[14]
                , (LinearLayout) bindings[13]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, then attaches this binding to root
        // before invalidateAll requests the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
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

    /**
     * Accepts any variable id and value, stores nothing, and reports true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only zeroes dirtyFlags under the lock, which makes hasPendingBindings return false until the
     * next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
