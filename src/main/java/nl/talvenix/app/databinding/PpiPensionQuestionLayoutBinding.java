/*
 * Finds the twenty views of the pension question layout by id and hands them to
 * PpiQuestionBinding, which exposes them as public fields. The layout has no expressions, so the
 * single dirty bit only tracks whether a bindings pass is pending. The bit starts with every bit
 * set, invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;

/**
 * Binds ppi_pension_question_layout. There are no variables; slot n holds the n-th view of
 * PpiQuestionBinding's constructor.
 */
public class PpiPensionQuestionLayoutBinding extends PpiQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 20 follow the alphabetical order of the ids, which is also the order of the base
     * constructor's view parameters. A new id has to keep both orders in step.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_progress, 1);
        sViewsWithIds.put(R.id.main_layout, 2);
        sViewsWithIds.put(R.id.pension_a_choice, 3);
        sViewsWithIds.put(R.id.pension_a_rainy_bar, 4);
        sViewsWithIds.put(R.id.pension_a_rainy_value, 5);
        sViewsWithIds.put(R.id.pension_a_sunny_bar, 6);
        sViewsWithIds.put(R.id.pension_a_sunny_value, 7);
        sViewsWithIds.put(R.id.pension_ab_choice, 8);
        sViewsWithIds.put(R.id.pension_b_choice, 9);
        sViewsWithIds.put(R.id.pension_b_rainy_bar, 10);
        sViewsWithIds.put(R.id.pension_b_rainy_value, 11);
        sViewsWithIds.put(R.id.pension_b_sunny_bar, 12);
        sViewsWithIds.put(R.id.pension_b_sunny_value, 13);
        sViewsWithIds.put(R.id.question_button, 14);
        sViewsWithIds.put(R.id.question_text, 15);
        sViewsWithIds.put(R.id.question_title, 16);
        sViewsWithIds.put(R.id.spacer_a_rainy, 17);
        sViewsWithIds.put(R.id.spacer_a_sunny, 18);
        sViewsWithIds.put(R.id.spacer_b_rainy, 19);
        sViewsWithIds.put(R.id.spacer_b_sunny, 20);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * -1 sets every bit, so a pass is pending from construction until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PpiPensionQuestionLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 21 is the root at slot 0 plus the twenty id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PpiPensionQuestionLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects and passed in slot order. For
        // example, slot 8 becomes pensionAbChoice and slot 14 becomes questionButton. If a view in
        // the layout has a different type, the cast fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[4]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[5]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[6]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[10]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[11]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[12]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[13]
            , (nl.talvenix.app.core.ui.view.ButtonWithCustomFont) bindings[14]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[15]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[16]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout put on the root. setRootTag then stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind. For this layout, the rebind only clears
        // the flag in executeBindings.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
