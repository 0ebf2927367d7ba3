/*
 * Creates a PensionInvestmentGraphBinding from an inflated LinearLayout. It maps ten view ids to
 * array slots and casts each slot to the type the parent constructor takes. There are no variables
 * or observed fields. Binding only clears the single dirty bit set at construction, so no view
 * content changes here.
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

public class PensionInvestmentGraphBindingImpl extends PensionInvestmentGraphBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        // Slots 1 to 10 hold the mapped views and slot 0 holds the root, which is why 11 is passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pension_investment_graph1, 1);
        sViewsWithIds.put(R.id.pension_investment_graph1_value, 2);
        sViewsWithIds.put(R.id.pension_investment_graph1_space, 3);
        sViewsWithIds.put(R.id.pension_investment_graph2, 4);
        sViewsWithIds.put(R.id.pension_investment_graph2_value, 5);
        sViewsWithIds.put(R.id.pension_investment_graph2_space, 6);
        sViewsWithIds.put(R.id.pension_vast_orvariable_field, 7);
        sViewsWithIds.put(R.id.final_investment_footer_header, 8);
        sViewsWithIds.put(R.id.final_investment_footer_body, 9);
        sViewsWithIds.put(R.id.final_investment_back_button, 10);
    }

    public PensionInvestmentGraphBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PensionInvestmentGraphBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. The back button sits in slot 10 but is the
        // first view argument, and pension_vast_orvariable_field in slot 7 becomes
        // pensionVastField, the last argument.
        super(bindingComponent, root, 0
                , (nl.talvenix.app.core.ui.view.ButtonWithCustomFont) bindings[10]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[9]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[8]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.Space) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.Space) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[7]
        );
        // Slot 0 is the root, which must be a LinearLayout. After its tag is cleared, setRootTag
        // links this binding to root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind. executeBindings only resets the flag, so hasPendingBindings
        // turns false once it has run.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
