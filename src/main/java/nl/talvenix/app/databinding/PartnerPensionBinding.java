/*
 * Binds the partner pension layout to its views. The public constructor walks the view tree once
 * through mapBindings, filling 18 slots: slot 0 is the root LinearLayout and slots 1 to 17 are the
 * views listed in sViewsWithIds. The private constructor hands those slots to
 * PartnerPensionBindingBase and requests a first rebind. With no variables or observed fields,
 * executeBindings only clears the dirty flag and writes no view.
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
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class PartnerPensionBinding extends PartnerPensionBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // indexes start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.details_value, 1);
        sViewsWithIds.put(R.id.partner_pension_intro_field, 2);
        sViewsWithIds.put(R.id.partner_pension_no_contract_field, 3);
        sViewsWithIds.put(R.id.partner_pension_contract_field, 4);
        sViewsWithIds.put(R.id.partner_pension_field, 5);
        sViewsWithIds.put(R.id.partner_pension_field_value, 6);
        sViewsWithIds.put(R.id.partner_pension_determined_free, 7);
        sViewsWithIds.put(R.id.temparory_pension_field, 8);
        sViewsWithIds.put(R.id.temparory_pension_field_value, 9);
        sViewsWithIds.put(R.id.anw_hiaat_pension_field, 10);
        sViewsWithIds.put(R.id.anw_hiaat_pension_field_value, 11);
        sViewsWithIds.put(R.id.anw_hiaat_condition_text, 12);
        sViewsWithIds.put(R.id.ppi_partner_pension_warning, 13);
        sViewsWithIds.put(R.id.footer_field, 14);
        sViewsWithIds.put(R.id.button_field, 15);
        sViewsWithIds.put(R.id.pension_confirm_button, 16);
        sViewsWithIds.put(R.id.details_progress, 17);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * @param bindingComponent The binding component of the data binding library, used internally
     *                         by the library to map expressions and view Ids.
     * @param root             The root View to be bound.
     */
    public PartnerPensionBinding(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root
    ) {
        // The slot count 18 must cover slot 0 plus index 17, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private PartnerPensionBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the base constructor's parameter order. For example, bindings[12] is
        // anw_hiaat_condition_text, which fills the first view parameter, anwHiaatConditionText.
        super(bindingComponent, root, 0, (CustomTalvenixTextView) bindings[12], (LinearLayout) bindings[10], (CustomTalvenixTextView) bindings[11], (LinearLayout) bindings[15], (LinearLayout) bindings[17], (LinearLayout) bindings[1], (LinearLayout) bindings[14], (LinearLayout) bindings[4], (CustomTalvenixTextView) bindings[7], (LinearLayout) bindings[5], (CustomTalvenixTextView) bindings[6], (CustomTalvenixTextView) bindings[2], (CustomTalvenixTextView) bindings[3], (ButtonWithCustomFont) bindings[16], (LinearLayout) bindings[13], (LinearLayout) bindings[8], (CustomTalvenixTextView) bindings[9]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the mapping marker; setRootTag then ties the root view
        // to this binding so it can be found from the view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
        // Marks the binding dirty before asking the library to schedule executeBindings.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        // localFieldCount is 0, so nothing is registered and no change can dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(
            int variableId,
            @Nullable Object variable
    ) {
        // Reports true for any variableId without storing the value; there is no variable field to
        // hold it.
        return true;
    }
}
