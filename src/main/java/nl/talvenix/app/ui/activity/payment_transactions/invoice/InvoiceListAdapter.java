/*
 * Shows payment invoices in a RecyclerView. Lists given to it are diffed with InvoiceDiffCallback,
 * so only changed rows are updated. Each row is inflated from item_list_payment_transactions
 * through data binding and wrapped in an InvoiceViewHolder. Binding a position passes the invoice
 * at that position to the holder's bind.
 */
package nl.talvenix.app.ui.activity.payment_transactions.invoice;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.R;
import nl.talvenix.app.databinding.InvoiceStatusBinding;
import nl.talvenix.app.models.payments.PaymentTransactionInvoice;

/**
 * Adapter for the list of payment transaction invoices.
 */
public final class InvoiceListAdapter extends ListAdapter<PaymentTransactionInvoice, InvoiceViewHolder> {

    public InvoiceListAdapter() {
        // The callback decides which rows after a submitList count as moved, changed or new.
        super(new InvoiceDiffCallback());
    }

    @Override
    public void onBindViewHolder(InvoiceViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        PaymentTransactionInvoice item = getItem(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "item");
        holder.bind(item);
    }

    @Override
    public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The parent is passed so the row gets its layout params, and attachToParent is false
        // because RecyclerView adds the view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_list_payment_transactions, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026nsactions, parent, false)");
        // The cast needs that layout's generated binding to be an InvoiceStatusBinding; otherwise
        // it throws ClassCastException.
        InvoiceStatusBinding listItemBinding = (InvoiceStatusBinding) binding;
        return new InvoiceViewHolder(listItemBinding);
    }
}
