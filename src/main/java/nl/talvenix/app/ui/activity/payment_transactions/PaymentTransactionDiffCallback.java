/*
 * Tells DiffUtil which payment transactions in the adapter's list are the same entry and whether
 * their shown data changed.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.models.payments.PaymentTransaction;

/**
 * Diff callback for the paymentTransactions.
 */
public final class PaymentTransactionDiffCallback extends DiffUtil.ItemCallback<PaymentTransaction> {

    @Override
    public boolean areContentsTheSame(PaymentTransaction oldItem, PaymentTransaction newItem) {
        // Uses the transaction's own equals, and is null-safe, so any changed field causes a
        // rebind.
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(PaymentTransaction oldItem, PaymentTransaction newItem) {
        // The policy number identifies an entry. Two transactions with the same policy number
        // count as the same item, even if the outstanding and group rows share it.
        return Intrinsics.areEqual(oldItem.getPolicyNumber(), newItem.getPolicyNumber());
    }

}
