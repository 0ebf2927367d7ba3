/*
 * Binds a static pension risk profile layout that has a LinearLayout root and seven id-marked
 * views, with no variables and no observed data. The constructor maps the views into eight slots,
 * passes slots 1 to 7 to PensionRiskProfileBaseBinding, tags the root and calls invalidateAll. The
 * executeBindings pass that this schedules only clears mDirtyFlags, so view content comes from the
 * layout alone.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class PensionRiskProfileBinding extends PensionRiskProfileBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id's number is the slot that the private constructor reads, so renumbering here
        // changes which view each base-class field receives.
        sViewsWithIds.put(R.id.pension_riskprofiletext, 1);
        sViewsWithIds.put(R.id.pension_riskprofile_warning, 2);
        sViewsWithIds.put(R.id.pension_riskprofile_undefined_body, 3);
        sViewsWithIds.put(R.id.pension_riskprofile_type_header, 4);
        sViewsWithIds.put(R.id.pension_riskprofile_type, 5);
        sViewsWithIds.put(R.id.ppi_pension_riskprofile_body_2, 6);
        sViewsWithIds.put(R.id.pension_riskprofile_button, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public PensionRiskProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PensionRiskProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in field order, not slot order: slot 7 goes to actionButton, slots 5, 4
        // and 3 to the next three texts, slot 2 to typeHeaderLayout, slot 1 to bodyText and slot 6
        // to ppiBody2Text. The LinearLayout cast on slot 2 throws ClassCastException if that view
        // is another type.
        super(bindingComponent, root, 0, (ButtonWithCustomFont) bindings[7], (CustomTalvenixTextView) bindings[5], (CustomTalvenixTextView) bindings[4], (CustomTalvenixTextView) bindings[3], (LinearLayout) bindings[2], (CustomTalvenixTextView) bindings[1], (CustomTalvenixTextView) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
