/*
 * Wires the outcome layout's views into OutcomeLayoutBinding without binding any data. The
 * constructor looks up all twenty views by id into an array and passes nineteen to the parent by
 * slot. It keeps the root LinearLayout itself and then calls invalidateAll. Dirty-flag handling
 * follows the base class protocol. Because no expressions exist, executeBindings only clears the
 * flags.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;

public class OutcomeLayoutBindingImpl extends OutcomeLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every child view gets its slot from its id, 1 to 19, because none has a binding
        // expression. Slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.details_value, 1);
        sViewsWithIds.put(R.id.outcome_introduction, 2);
        sViewsWithIds.put(R.id.outcome_lifecycle_click_area, 3);
        sViewsWithIds.put(R.id.outcome_lifecycle, 4);
        sViewsWithIds.put(R.id.user_pension_choice, 5);
        sViewsWithIds.put(R.id.outcome_header_3, 6);
        sViewsWithIds.put(R.id.outcome_body_3, 7);
        sViewsWithIds.put(R.id.forecast_layout, 8);
        sViewsWithIds.put(R.id.outcome_rainy_hidden, 9);
        sViewsWithIds.put(R.id.outcome_rainy, 10);
        sViewsWithIds.put(R.id.space_rainy, 11);
        sViewsWithIds.put(R.id.outcome_sunny_hidden, 12);
        sViewsWithIds.put(R.id.outcome_sunny, 13);
        sViewsWithIds.put(R.id.space_sunny, 14);
        sViewsWithIds.put(R.id.forecast_progress, 15);
        sViewsWithIds.put(R.id.more_details_link, 16);
        sViewsWithIds.put(R.id.outcome_footer_header, 17);
        sViewsWithIds.put(R.id.outcome_button, 18);
        sViewsWithIds.put(R.id.layout_progress, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * All bits start set, so a pending bind is reported until the first executeBindings clears
     * them.
     */
    private long mDirtyFlags = -1L;

    public OutcomeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 20 equals the root plus the nineteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private OutcomeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match OutcomeLayoutBinding's parameter list, not the slot numbers. For
        // example, the second argument is slot 8 (forecastLayout), not slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[7]
            , (nl.talvenix.app.core.ui.view.ButtonWithCustomFont) bindings[18]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[17]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[6]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[2]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[10]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[9]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[13]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[12]
            , (android.widget.Space) bindings[11]
            , (android.widget.Space) bindings[14]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Accepts any id and value, stores nothing, and returns true, because the parent declares
        // no bindable variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags under the lock, which makes hasPendingBindings false until the
        // next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
