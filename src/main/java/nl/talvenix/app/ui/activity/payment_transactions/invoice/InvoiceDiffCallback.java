/*
 * Tells ListAdapter how to compare invoices. Two invoices count as the same row when their invoice
 * dates are equal, and that row is redrawn only when the two objects differ by equals.
 */
package nl.talvenix.app.ui.activity.payment_transactions.invoice;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.models.payments.PaymentTransactionInvoice;

public final class InvoiceDiffCallback extends DiffUtil.ItemCallback<PaymentTransactionInvoice> {

    @Override
    public boolean areItemsTheSame(PaymentTransactionInvoice oldItem, PaymentTransactionInvoice newItem) {
        Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
        // Two invoices with the same date are treated as one item, and Intrinsics.areEqual also
        // treats two null dates as equal.
        return Intrinsics.areEqual(oldItem.getInvoiceDate(), newItem.getInvoiceDate());
    }

    @Override
    public boolean areContentsTheSame(PaymentTransactionInvoice oldItem, PaymentTransactionInvoice newItem) {
        Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
        // DiffUtil calls this only for pairs that areItemsTheSame matched, and the result depends
        // on PaymentTransactionInvoice.equals.
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
