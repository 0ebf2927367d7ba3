/*
 * Shows one transaction with an unpaid balance as a card, with a title built from its product name
 * and policy number and the amount in euros. Its pay button opens the iDEAL payment screen for
 * that same transaction. The adapter creates it for positions that hold outstanding entries and
 * calls bind once for each position shown.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import nl.talvenix.app.R;
import nl.talvenix.app.databinding.AccountSummaryBinding;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.payments.PaymentTransaction;
import nl.talvenix.app.ui.activity.payment_transactions.ideal.PaymentTransactionIdealPaymentActivity;

/**
 * ViewHolder displays a PaymentTransaction in case of an outstanding invoice
 */
public final class OutstandingPaymentViewHolder extends PaymentTransactionViewHolder {

    private final AccountSummaryBinding listItemBinding;

    public OutstandingPaymentViewHolder(AccountSummaryBinding listItemBinding) {
        super(listItemBinding.getRoot());
        this.listItemBinding = listItemBinding;
    }

    @Override
    public void bind(final PaymentTransaction item) {

        final AccountSummaryBinding binding = listItemBinding;

        TextView title = binding.accountTitle;

        // The format string gets two arguments, product name first and policy number second, so
        // the string resource must have two placeholders in that order.
        title.setText((itemView.getContext().getString(R.string.my_transactions_outstanding_amount_title_format, item.getProductName(), item.getPolicyNumber())));

        TextView totalAmountValue = binding.totalAmountValue;

        // The numeric outstanding amount is turned into a string before formatting, because
        // formatEuroAmount takes text, not a number.
        totalAmountValue.setText(AppUtils.formatEuroAmount(itemView.getContext(), String.valueOf(item.getOutstandingAmount())));

        binding.payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {

                Context context = it.getContext();
                Intent intent = new Intent(context, PaymentTransactionIdealPaymentActivity.class);

                // The whole transaction goes in as an extra, so PaymentTransaction must be
                // Parcelable or Serializable, and the payment screen must read it back under this
                // same key.
                intent.putExtra("ARGUMENT_TRANSACTION", item);

                it.getContext().startActivity(intent);

            }

        });
    }
}
