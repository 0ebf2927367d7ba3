/*
 * Builds an AccountSummaryBinding from an inflated view tree. A static table maps view ids to
 * array slots, mapBindings fills the array, and the private constructor casts each slot to the
 * view type its parent expects. There are no variables or observed fields, so the only state is
 * the one dirty bit set at construction. executeBindings clears that bit and changes no view.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

public class AccountSummaryBindingImpl extends AccountSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. The constructor's invalidateAll soon replaces this with 0x1, the
     * only bit this class uses.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings returns. Slot 0 is kept for the root
        // layout, so the ids start at 1 and the array size passed below is 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(nl.talvenix.app.R.id.divider1, 2);
        sViewsWithIds.put(nl.talvenix.app.R.id.account_title, 3);
        sViewsWithIds.put(nl.talvenix.app.R.id.total_amount, 4);
        sViewsWithIds.put(nl.talvenix.app.R.id.total_amount_value, 5);
        sViewsWithIds.put(nl.talvenix.app.R.id.pay_button, 6);
        sViewsWithIds.put(nl.talvenix.app.R.id.status_icon, 7);
        sViewsWithIds.put(nl.talvenix.app.R.id.status_name, 8);
        sViewsWithIds.put(nl.talvenix.app.R.id.divider, 9);
    }

    public AccountSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and puts each view whose id is in sViewsWithIds
        // into its slot. For example, total_amount_value goes into slot 5, which the private
        // constructor passes on as totalAmountValue.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AccountSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go from slot order into the parent's parameter order: account_title from slot
        // 3 comes first and total_amount_value from slot 5 comes last.
        super(bindingComponent, root, 0
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[3]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[2]
                , (nl.talvenix.app.core.ui.view.ButtonWithCustomFont) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[8]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[1]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[4]
                , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[5]
        );
        // Slot 0 holds the root, which must be a ConstraintLayout for this cast to succeed. Its
        // tag is cleared, then setRootTag records this binding on root.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit and asks for a rebind. The rebind only clears the bit again.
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

    /**
     * Stores nothing and reports true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty bits, so after the first pass hasPendingBindings returns false until
     * the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
