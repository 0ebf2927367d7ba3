/*
 * Binds the pension financial layout, rooted in a LinearLayout, to
 * AbstractPensionFinancialBinding; it has no variables or observed fields. The public constructor
 * has mapBindings fill a 31-slot array: slots 1 to 30 from the id table and slot 0 from the root's
 * binding tag. The private constructor casts every slot to its view type and passes them in the
 * parent's parameter order. It then clears the root tag, links the binding to the root and
 * schedules the first pass. The rebind cycle only toggles dirtyFlags, since nothing here writes to
 * a view.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class PensionFinancialBinding extends AbstractPensionFinancialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers rise in the order the ids are listed but do not follow the parent's parameter
     * order, which is why the super call jumps between indexes.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.pension_fin_body1_field, 1);
        viewsWithIds.put(R.id.pension_fin_header1_field, 2);
        viewsWithIds.put(R.id.pension_fin_income_field, 3);
        viewsWithIds.put(R.id.pension_fin_income_field_edit, 4);
        viewsWithIds.put(R.id.tooltip_income, 5);
        viewsWithIds.put(R.id.tooltip_partner, 6);
        viewsWithIds.put(R.id.radio_query1, 7);
        viewsWithIds.put(R.id.radio_query1_option1, 8);
        viewsWithIds.put(R.id.radio_query1_option2, 9);
        viewsWithIds.put(R.id.tooltip_another_pension, 10);
        viewsWithIds.put(R.id.radio_query2, 11);
        viewsWithIds.put(R.id.radio_query2_option1, 12);
        viewsWithIds.put(R.id.radio_query2_option2, 13);
        viewsWithIds.put(R.id.layout_subquery2, 14);
        viewsWithIds.put(R.id.tooltip_pension_size, 15);
        viewsWithIds.put(R.id.radio_subquery2, 16);
        viewsWithIds.put(R.id.radio_subquery2_option1, 17);
        viewsWithIds.put(R.id.radio_subquery2_option1_input, 18);
        viewsWithIds.put(R.id.radio_subquery2_option2, 19);
        viewsWithIds.put(R.id.radio_subquery2_option3, 20);
        viewsWithIds.put(R.id.radio_subquery2_option4, 21);
        viewsWithIds.put(R.id.tooltip_own_house, 22);
        viewsWithIds.put(R.id.radio_query3, 23);
        viewsWithIds.put(R.id.radio_query3_option1, 24);
        viewsWithIds.put(R.id.radio_query3_option2, 25);
        viewsWithIds.put(R.id.radio_query3_option3, 26);
        viewsWithIds.put(R.id.radio_query3_option1_layout, 27);
        viewsWithIds.put(R.id.radio_query3_house_value, 28);
        viewsWithIds.put(R.id.radio_query3_option1_input, 29);
        viewsWithIds.put(R.id.pension_fin_situation_button, 30);
    }
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public PensionFinancialBinding(@Nullable final DataBindingComponent bindingComponent,
                                   @NonNull final View root) {
        // 31 slots: index 0 plus the thirty table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, includes,
                viewsWithIds));
    }

    private PensionFinancialBinding(final DataBindingComponent bindingComponent, final View root,
                                    final Object[] bindings) {
        // Casts are matched to parameters by position; for example bindings[14] goes first as
        // layoutSubquery2 and bindings[30] sixth as situationButton. A slot whose view has a
        // different type in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[14], (CustomTalvenixTextView) bindings[1]
                , (CustomTalvenixTextView) bindings[2], (CustomTalvenixTextView) bindings[3]
                , (EditText) bindings[4], (ButtonWithCustomFont) bindings[30], (RadioGroup) bindings[7]
                , (RadioButton) bindings[8], (RadioButton) bindings[9], (RadioGroup) bindings[11]
                , (RadioButton) bindings[12], (RadioButton) bindings[13], (RadioGroup) bindings[23]
                , (CustomTalvenixTextView) bindings[28], (RadioButton) bindings[24]
                , (EditText) bindings[29], (LinearLayout) bindings[27], (RadioButton) bindings[25]
                , (RadioButton) bindings[26], (RadioGroup) bindings[16], (RadioButton) bindings[17]
                , (EditText) bindings[18], (RadioButton) bindings[19], (RadioButton) bindings[20]
                , (RadioButton) bindings[21], (ImageView) bindings[10], (ImageView) bindings[5]
                , (ImageView) bindings[22], (ImageView) bindings[6], (ImageView) bindings[15]
        );
        // Slot 0 has no entry in the table, so it holds the root found through its binding tag,
        // and that tag is cleared next.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings true; requestRebind then schedules
            // executeBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false because local field count 0 was passed to the parent, so no observable is
     * registered and no change can arrive.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Only clears dirtyFlags; no view takes a bound value, so a pass has nothing else to do.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
