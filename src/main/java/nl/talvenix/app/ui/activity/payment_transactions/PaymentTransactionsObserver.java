/*
 * Turns each LoadState of the payment transactions into the visibility of the progress bar, the
 * list, the empty message and the retry button, and passes non-empty results to the adapter.
 * Loading shows only the progress bar and Failure shows only the retry button. Response hides both
 * and shows either the list or the empty view. Any other LoadState type leaves the views as they
 * are.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.talvenix.app.databinding.ListPaymentTransactionsBinding;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.models.payments.PaymentTransaction;
import nl.talvenix.app.models.payments.PaymentTransactionsResponse;

/**
 * Observer for the list of payment transactions. Handles the update on the View & sets the data for the adapter based on the status
 */
final class PaymentTransactionsObserver<T> implements Observer<LoadState<PaymentTransactionsResponse>> {

    @Override
    public final void onChanged(LoadState<PaymentTransactionsResponse> data) {

        if (data instanceof LoadState.Response) {
            ProgressBar progress = binding.progress;
            progress.setVisibility(View.GONE);
            // The payments list must be non-null, since isEmpty is called on it right away.
            List<PaymentTransaction> payments = ((PaymentTransactionsResponse) ((LoadState.Response) data).getResponse()).getPayments();
            // On an empty result the adapter is not updated, so it keeps the previous rows, which
            // stay hidden while the empty view shows.
            if (payments.isEmpty()) {
                RecyclerView recyclerView = binding.listPaymentTransactions;
                recyclerView.setVisibility(View.GONE);
                TextView emptyView = binding.emptyView;
                emptyView.setVisibility(View.VISIBLE);
            } else {
                TextView emptyView = binding.emptyView;
                emptyView.setVisibility(View.GONE);
                RecyclerView recyclerView = binding.listPaymentTransactions;
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter adds the pay cards in front of these items, so the list shows more
                // rows than there are payments.
                adapter.submitList(payments);
            }

            progress = binding.progress;
            progress.setVisibility(View.GONE);
            Button retryButton = binding.retryError;
            retryButton.setVisibility(View.GONE);
        } else if (data instanceof LoadState.Failure) {
            ProgressBar progress = binding.progress;
            progress.setVisibility(View.GONE);
            RecyclerView recyclerView = binding.listPaymentTransactions;
            recyclerView.setVisibility(View.GONE);
            TextView emptyView = binding.emptyView;
            emptyView.setVisibility(View.GONE);
            Button retryButton = binding.retryError;
            // Only the retry button stays visible. Its click runs the load again, and that posts
            // Loading, which hides the button.
            retryButton.setVisibility(View.VISIBLE);
        } else if (data instanceof LoadState.Loading) {
            ProgressBar progress = binding.progress;
            progress.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = binding.listPaymentTransactions;
            // The list is hidden during loading even when it already has rows. It becomes visible
            // again only on a non-empty Response.
            recyclerView.setVisibility(View.GONE);
            TextView emptyView = binding.emptyView;
            emptyView.setVisibility(View.GONE);
            Button retryButton = binding.retryError;
            retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * The binding of the fragment's current view. The observer is created again with each new
     * view, so this never refers to an older view.
     */
    final ListPaymentTransactionsBinding binding;
    final PaymentTransactionsAdapter adapter;

    PaymentTransactionsObserver(ListPaymentTransactionsBinding binding, PaymentTransactionsFragment fragment, PaymentTransactionsAdapter adapter) {
        this.binding = binding;
        this.adapter = adapter;
    }

}
