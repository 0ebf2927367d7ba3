/*
 * Binds the eight view fields of a transaction row holder to views found by id in the inflated
 * row, and clears them again on unbind. The constructor runs when the holder calls
 * ButterKnife.bind. After unbind, the holder's fields are null and a second unbind is rejected.
 */
package nl.talvenix.app.ui.activity.transactions;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class TransactionsAdapter$TransactionViewHolder_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private TransactionsAdapter.TransactionViewHolder target;

    /**
     * @param target Holder whose views are bound. A reference will be held to this instance.
     * @param source Source view. Must not be {@code null}.
     */
    @java.lang.SuppressWarnings(value = {"unchecked", "ConstantConditions"})
    @androidx.annotation.UiThread()
    public TransactionsAdapter$TransactionViewHolder_ViewBinding(TransactionsAdapter.TransactionViewHolder target,
                                                                 View source) {
        this.target = target;
        // Each lookup requires the id to exist in source with the given type. A missing or
        // mismatched view makes binding fail, naming the field given in the quoted description.
        target.tranDate = Utils.findRequiredViewAsType(source, R.id.tran_date, "field 'tranDate'", CustomTalvenixTextView.class);
        target.tranName = Utils.findRequiredViewAsType(source, R.id.tran_name, "field 'tranName'", CustomTalvenixTextView.class);
        target.tranAmount = Utils.findRequiredViewAsType(source, R.id.tran_amount, "field 'tranAmount'", CustomTalvenixTextView.class);
        target.transactionTitleLayout = Utils.findRequiredViewAsType(source, R.id.transaction_title_layout, "field 'transactionTitleLayout'",
                LinearLayout.class);
        target.savingsTransactionToFrom = Utils.findRequiredViewAsType(source, R.id.savings_transaction_to_from, "field 'savingsTransactionToFrom'",
                CustomTalvenixTextView.class);
        target.tranIban = Utils.findRequiredViewAsType(source, R.id.tran_iban, "field 'tranIban'", CustomTalvenixTextView.class);
        target.tranDescription = Utils.findRequiredViewAsType(source, R.id.tran_description, "field 'tranDescription'", CustomTalvenixTextView.class);
        target.transactionDetailsLayout = Utils.findRequiredViewAsType(source, R.id.transaction_details_layout, "field 'transactionDetailsLayout'",
                LinearLayout.class);
    }

    @androidx.annotation.CallSuper()
    @java.lang.Override()
    public void unbind() {
        // Copied to a local so the field can be nulled first while the holder's fields are still
        // cleared through the local.
        TransactionsAdapter.TransactionViewHolder target = this.target;
        if (target == null) {
            // A second unbind lands here because the first one nulled the field.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tranDate = null;
        target.tranName = null;
        target.tranAmount = null;
        target.transactionTitleLayout = null;
        target.savingsTransactionToFrom = null;
        target.tranIban = null;
        target.tranDescription = null;
        target.transactionDetailsLayout = null;
    }
}
