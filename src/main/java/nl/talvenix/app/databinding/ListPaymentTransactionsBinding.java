/*
 * Holds the views of a payment transactions list: a recycler view, a progress bar, an empty-state
 * text and a retry button, each found once by id when the binding is built. The layout has no
 * binding expressions, so the dirty flag only records whether a bindings pass is pending.
 * Construction and invalidateAll set the flag and request a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.R;

/** Binding of list_payment_transactions: the list, its progress, empty and retry views; no expressions. */
public class ListPaymentTransactionsBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids start
     * at slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.list_payment_transactions, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.retry_error, 4);
    }

    @NonNull
    public final RecyclerView listPaymentTransactions;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final Button retryError;

    private long mDirtyFlags = -1;

    public ListPaymentTransactionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root plus the four id slots, so adding an id entry needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ListPaymentTransactionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.listPaymentTransactions = (RecyclerView) bindings[1];
        this.progress = (ProgressBar) bindings[2];
        this.emptyView = (TextView) bindings[3];
        this.retryError = (Button) bindings[4];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
