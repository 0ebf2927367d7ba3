/*
 * Shows one transaction as a group, with its product name as the header, its policy number as the
 * footer, and its invoices in a nested list. The outer adapter creates it for every position after
 * the outstanding entries and calls bind each time the position is shown or recycled.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.databinding.PaymentInvoicesBinding;
import nl.talvenix.app.models.payments.PaymentTransaction;
import nl.talvenix.app.models.payments.PaymentTransactionInvoice;
import nl.talvenix.app.ui.activity.payment_transactions.invoice.InvoiceViewHolder;
import nl.talvenix.app.ui.activity.payment_transactions.invoice.InvoiceListAdapter;

/**
 * ViewHolder displays a Payment Transaction which contains a list with multiple invoices
 */
public final class PaymentTransactionGroupViewHolder extends PaymentTransactionViewHolder {

    private final PaymentInvoicesBinding listItemBinding;

    public PaymentTransactionGroupViewHolder(PaymentInvoicesBinding listItemBinding) {
        super(listItemBinding.getRoot());
        this.listItemBinding = listItemBinding;
    }

    @Override
    public void bind(PaymentTransaction item) {

        TextView paymentGroup = listItemBinding.header;
        paymentGroup.setText(item.getProductName());
        TextView paymentGroupId = listItemBinding.footer;
        paymentGroupId.setText(item.getPolicyNumber());

        // A new invoice adapter is made and attached on every bind, so a recycled holder never
        // shows the invoices of the item it showed before. The cost is that the nested list is
        // rebuilt each time.
        ListAdapter<PaymentTransactionInvoice, InvoiceViewHolder> listAdapter = new InvoiceListAdapter();
        RecyclerView listPaymentInvoices = listItemBinding.list;
        listPaymentInvoices.setAdapter(listAdapter);

        // Submitting to a fresh adapter makes DiffUtil treat every invoice as an insertion.
        listAdapter.submitList(item.getInvoices());
    }
}
