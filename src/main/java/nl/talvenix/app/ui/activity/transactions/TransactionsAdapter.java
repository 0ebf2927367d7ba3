/*
 * Shows a list of savings transactions as rows whose detail section expands and collapses on tap.
 * Each Transaction carries its own shown flag, which onBindViewHolder turns into the detail
 * visibility so that recycled rows match the data. The adapter's selectedPosition remembers which
 * row is expanded, so a tap on another row can collapse it first, keeping one row open at a time.
 * setTransactions resets both the flags and the selection before showing a new list. Taps are
 * handled in the holder, which reaches into the adapter's list, selection and RecyclerView to
 * collapse the old row and animate the new one.
 */
package nl.talvenix.app.ui.activity.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.Collections;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.Transaction;

public class TransactionsAdapter extends RecyclerView.Adapter<nl.talvenix.app.ui.activity.transactions.TransactionsAdapter.TransactionViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before any list is set.
     */
    private java.util.List<nl.talvenix.app.models.Transaction> transactions = Collections.emptyList();
    /**
     * Adapter position of the expanded row, or -1 when no row is expanded.
     */
    private int selectedPosition = -1;
    /**
     * Set when the adapter is attached. onClick uses it to find the holder of the previously
     * expanded row, so a tap that collapses another row needs the adapter to be attached.
     */
    public androidx.recyclerview.widget.RecyclerView recyclerView;

    public TransactionsAdapter() {
        super();
    }

    @java.lang.Override()
    public int getItemCount() {
        return transactions.size();
    }

    @java.lang.Override()
    public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @java.lang.Override()
    public nl.talvenix.app.ui.activity.transactions.TransactionsAdapter.TransactionViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new TransactionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_savings_transaction, parent, false), this);
    }

    @java.lang.Override()
    public void onBindViewHolder(nl.talvenix.app.ui.activity.transactions.TransactionsAdapter.TransactionViewHolder holder, int position) {
        Transaction transaction = transactions.get(position);
        holder.tranName.setText(transaction.accountName);
        holder.tranIban.setText(transaction.accountNumber);
        holder.tranDescription.setText(transaction.description);
        holder.tranDate.setText(AppUtils.formatDateShort(transaction.executionDate));
        // The float amount is passed as text; for example, -12.5f becomes "-12.5".
        String amount = String.valueOf(transaction.amount);
        AppUtils.setAmountText(holder.tranAmount.getContext(), amount, holder.tranAmount);
        TextView savingsTransactionToFrom = holder.savingsTransactionToFrom;
        // Strictly positive amounts use the credit label; zero and negative amounts use the debit
        // label.
        if (transaction.amount > 0.0F) {
            savingsTransactionToFrom.setText(savingsTransactionToFrom.getContext()
                    .getString(R.string.savings_transaction_to_iban_credit));
        } else {
            savingsTransactionToFrom.setText(savingsTransactionToFrom.getContext()
                    .getString(R.string.savings_transaction_to_iban_debit));
        }
        // Set on every bind, because a recycled holder may still show the previous row's
        // visibility.
        if (transaction.isShown()) {
            holder.transactionDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.transactionDetailsLayout.setVisibility(View.GONE);
        }
    }

    public void setTransactions(java.util.List<nl.talvenix.app.models.Transaction> transactions) {
        // Clears the selection and every shown flag on the given list itself, so the new list
        // starts fully collapsed and no stale position points into it.
        selectedPosition = -1;
        for (Transaction transaction : transactions) transaction.setShown(false);
        this.transactions = transactions;
        notifyDataSetChanged();
    }

    public static class TransactionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements android.view.View.OnClickListener {

        nl.talvenix.app.core.ui.view.CustomTalvenixTextView tranDate;

        nl.talvenix.app.core.ui.view.CustomTalvenixTextView tranName;

        nl.talvenix.app.core.ui.view.CustomTalvenixTextView tranAmount;

        android.widget.LinearLayout transactionTitleLayout;

        nl.talvenix.app.core.ui.view.CustomTalvenixTextView savingsTransactionToFrom;

        nl.talvenix.app.core.ui.view.CustomTalvenixTextView tranIban;

        nl.talvenix.app.core.ui.view.CustomTalvenixTextView tranDescription;

        android.widget.LinearLayout transactionDetailsLayout;

        private final nl.talvenix.app.ui.activity.transactions.TransactionsAdapter adapter;

        public TransactionViewHolder(android.view.View view, nl.talvenix.app.ui.activity.transactions.TransactionsAdapter adapter) {
            super(view);
            this.adapter = adapter;
            ButterKnife.bind(this, view);
            // Only the title strip reacts to taps; the details section does not.
            transactionTitleLayout.setOnClickListener(this);
        }

        /**
         * Expands the clicked transaction and collapses the previously expanded one,
         * or collapses the clicked transaction when it is already expanded.
         */
        @java.lang.Override()
        public void onClick(android.view.View view) {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION occurs while the adapter is being updated and the holder has no position
            // yet, so the tap is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            Transaction transaction = adapter.transactions.get(adapterPosition);
            Transaction previousTransaction;
            if (adapter.selectedPosition != -1) {
                previousTransaction = adapter.transactions.get(adapter.selectedPosition);
            } else {
                previousTransaction = null;
            }
            if (!transaction.isShown()) {
                if (previousTransaction != null) {
                    previousTransaction.setShown(false);
                    // The previous row may be off screen with no holder. In that case only its
                    // flag and the rebind through notifyItemChanged collapse it.
                    RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                    if (holder != null) {
                        AppUtils.animateCollapseHeight(holder.itemView.findViewById(R.id.transaction_details_layout));
                    }
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
                // Recorded before the flag is set, so later taps find this row as the one to
                // collapse.
                adapter.selectedPosition = adapterPosition;
                transaction.setShown(true);
                // view is the title layout, and its parent row holds the details layout to
                // animate.
                AppUtils.animateExpandHeight(((ViewGroup) view.getParent()).findViewById(R.id.transaction_details_layout));
            } else {
                // Tapping the expanded row collapses it and leaves nothing selected.
                adapter.selectedPosition = -1;
                transaction.setShown(false);
                AppUtils.animateCollapseHeight(((ViewGroup) view.getParent()).findViewById(R.id.transaction_details_layout));
            }
        }
    }
}
