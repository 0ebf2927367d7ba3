/*
 * Creates an InsuranceQuestionBinding from an inflated ScrollView. It maps nineteen view ids to
 * array slots and casts each slot to the type the parent constructor expects. The binding has no
 * variables or observed fields. After construction, its only work is clearing the single dirty bit
 * in executeBindings, and it sets no view content.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

public class InsuranceQuestionBindingImpl extends InsuranceQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set until the constructor's invalidateAll narrows this to 0x1, the only bit
     * this class sets.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    static {
        sIncludes = null;
        // Ids start at slot 1, leaving slot 0 for the root ScrollView. The highest slot is 19,
        // which is why 20 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nl.talvenix.app.R.id.progress_view, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(nl.talvenix.app.R.id.paragraph1, 3);
        sViewsWithIds.put(nl.talvenix.app.R.id.link1, 4);
        sViewsWithIds.put(nl.talvenix.app.R.id.heading2, 5);
        sViewsWithIds.put(nl.talvenix.app.R.id.radio_query, 6);
        sViewsWithIds.put(nl.talvenix.app.R.id.radio_query_option1, 7);
        sViewsWithIds.put(nl.talvenix.app.R.id.radio_query_option2, 8);
        sViewsWithIds.put(nl.talvenix.app.R.id.radio_query_option3, 9);
        sViewsWithIds.put(nl.talvenix.app.R.id.radio_query_option4, 10);
        sViewsWithIds.put(nl.talvenix.app.R.id.radio_query_option5, 11);
        sViewsWithIds.put(nl.talvenix.app.R.id.radio_query_option6, 12);
        sViewsWithIds.put(nl.talvenix.app.R.id.heading3, 13);
        sViewsWithIds.put(nl.talvenix.app.R.id.date_field, 14);
        sViewsWithIds.put(nl.talvenix.app.R.id.heading4, 15);
        sViewsWithIds.put(nl.talvenix.app.R.id.paragraph4, 16);
        sViewsWithIds.put(nl.talvenix.app.R.id.anw_hiaat_confirm_view, 17);
        sViewsWithIds.put(nl.talvenix.app.R.id.anw_hiaat_confirm_check, 18);
        sViewsWithIds.put(nl.talvenix.app.R.id.pension_anw_hiaat_confirm_button, 19);
    }

    public InsuranceQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 20-slot array by looking up each descendant's id in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private InsuranceQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered from slot order into the parent's parameter order. Slot 18,
        // anw_hiaat_confirm_check, becomes the first view argument, and slot 2, the title, becomes
        // the last.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.EditText) bindings[14]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[5]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[13]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[15]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[4]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[3]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[16]
                , (nl.talvenix.app.core.ui.view.ButtonWithCustomFont) bindings[19]
                , (nl.talvenix.app.ui.views.TalvenixProgressView) bindings[1]
                , (android.widget.RadioGroup) bindings[6]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RadioButton) bindings[9]
                , (android.widget.RadioButton) bindings[10]
                , (android.widget.RadioButton) bindings[11]
                , (android.widget.RadioButton) bindings[12]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[2]
        );
        // Slot 0 is the root, which must be a ScrollView for this cast. Clearing its tag and
        // calling setRootTag leaves this binding attached to root.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the one dirty bit and asks for a rebind. executeBindings will clear the bit without
        // touching any view.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work only between invalidateAll and the next executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is the whole binding pass, because no view depends on bound data.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
