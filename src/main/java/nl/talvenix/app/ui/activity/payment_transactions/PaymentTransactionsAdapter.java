/*
 * Adapter for the payments list. It shows the transactions that can be paid as cards at the top,
 * followed by every transaction as an invoice group. submitList builds that combined list,
 * getItemViewType tells the two parts apart by position, and onCreateViewHolder picks the matching
 * holder type. Because the pay cards come first, a transaction that can be paid appears twice:
 * once as a card and once in the groups.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.databinding.AccountSummaryBinding;
import nl.talvenix.app.databinding.PaymentInvoicesBinding;
import nl.talvenix.app.models.payments.PaymentTransaction;

public final class PaymentTransactionsAdapter extends ListAdapter<PaymentTransaction, PaymentTransactionViewHolder> {

    @Override
    public int getItemViewType(int position) {

        List<PaymentTransaction> outstanding = this.outstandingPayments;
        // Positions from 0 up to the outstanding count are cards, and every later position is a
        // group. When outstandingPayments is null the count is 0, so every row is a group.
        return position < (outstanding != null ? outstanding.size() : 0) ?
                PaymentTransactionsAdapter.ItemType.OUTSTANDING_PAYMENTS.ordinal() :
                PaymentTransactionsAdapter.ItemType.INVOICES.ordinal();
    }

    // begin initialize data

    @Override
    public void submitList(List<PaymentTransaction> list) {

        List<PaymentTransaction> filtered;

        if (list != null) {

            filtered = new ArrayList<>();

            for (PaymentTransaction transaction : list) {
                // A transaction gets a pay card only if its amount is above zero and the server
                // says to show the button. Either condition alone is not enough.
                if (transaction.getOutstandingAmount() > 0 && transaction.getShowPaymentButton()) {
                    filtered.add(transaction);
                }
            }
        } else {
            // A null input gives a null filter, so the committed outstanding count becomes 0 while
            // an empty list is still submitted.
            filtered = null;
        }

        // outstandingPayments is set when the new list is committed, because getItemViewType reads
        // it to place the positions of the list currently shown.
        final List<PaymentTransaction> committedOutstanding = filtered;
        // Example: with three transactions where one passes the filter, the list holds four items.
        // That one comes first as a card at position 0, then all three follow as groups at
        // positions 1 to 3.
        List<PaymentTransaction> listPayments = new ArrayList<>();
        List<PaymentTransaction> outstanding = filtered;
        if (outstanding != null) {
            listPayments.addAll(CollectionsKt.toList((Iterable) outstanding));
        }

        if (list != null) {
            listPayments.addAll(CollectionsKt.toList((Iterable) list));
        }

        // The callback runs after DiffUtil applies the new list, so view types and the shown items
        // change together.
        super.submitList(listPayments, () -> this.outstandingPayments = committedOutstanding);
    }

    private List<PaymentTransaction> outstandingPayments;

    // end initialize data

    // begin ViewHolder initialization

    @Override
    public PaymentTransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        PaymentTransactionViewHolder viewHolder;

        // The view type is the enum ordinal, so this comparison depends on the order of the
        // ItemType values.
        if (viewType == PaymentTransactionsAdapter.ItemType.OUTSTANDING_PAYMENTS.ordinal()) {

            ViewDataBinding outstandingBinding = DataBindingUtil.inflate(inflater, R.layout.item_list_payment_outstanding, parent, false);

            // The binding is kept in a field, but each new card replaces it, so the field only
            // refers to the last card inflated.
            outstandingPaymentsBinding = (AccountSummaryBinding) outstandingBinding;

            viewHolder = createOutstandingViewHolder(outstandingPaymentsBinding);

        } else {

            ViewDataBinding groupBinding = DataBindingUtil.inflate(inflater, R.layout.item_list_payment_transactions_group, parent, false);

            // The same as above: the field keeps only the most recently inflated group binding.
            invoicesBinding = (PaymentInvoicesBinding) groupBinding;

            viewHolder = createInvoiceViewHolder(invoicesBinding);
        }

        return viewHolder;

    }

    // end ViewHolder initialization

    // begin ViewHolder binding

    @Override
    public void onBindViewHolder(PaymentTransactionViewHolder holder, int position) {
        PaymentTransaction item = this.getItem(position);
        // Both holder types get the same PaymentTransaction. The holder type already decided
        // whether it shows as a card or a group.
        holder.bind(item);
    }

    // end ViewHolder binding

    private enum ItemType {
        OUTSTANDING_PAYMENTS,
        INVOICES
    }

    private AccountSummaryBinding outstandingPaymentsBinding;
    private PaymentInvoicesBinding invoicesBinding;

    private OutstandingPaymentViewHolder createOutstandingViewHolder(AccountSummaryBinding listItemBinding) {
        return new OutstandingPaymentViewHolder(listItemBinding);
    }

    private PaymentTransactionGroupViewHolder createInvoiceViewHolder(PaymentInvoicesBinding listItemBinding) {
        return new PaymentTransactionGroupViewHolder(listItemBinding);
    }

    /**
     * The diff callback matches rows by policy number, so a card and its group row share an
     * identity in the diff.
     */
    public PaymentTransactionsAdapter() {
        super(new PaymentTransactionDiffCallback());
    }
}
