/*
 * Common base type for the rows of the payment transactions list. It lets one adapter hold both
 * outstanding-payment cards and invoice groups.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.models.payments.PaymentTransaction;

/**
 * Abstract class for ViewHolder displaying payment transaction data
 */
public abstract class PaymentTransactionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Called from onBindViewHolder with the item at the holder's position. Implementations fill
     * every view from the item alone.
     */
    public abstract void bind(PaymentTransaction item);

    public PaymentTransactionViewHolder(View rootView) {
        super(rootView);
    }
}
