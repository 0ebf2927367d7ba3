/*
 * Fragment that shows the payment transactions. It inflates the list layout, wires a
 * PaymentTransactionsAdapter and a retry button, and hands each LoadState from its view model to a
 * PaymentTransactionsObserver that updates the views. The view model is created lazily and scoped
 * to the fragment, so it outlives the fragment's views. Transactions load again on every onResume
 * and on every retry click. The observer is attached in onViewCreated, which runs before onResume,
 * so it is in place when the first load starts.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import nl.talvenix.app.R;
import nl.talvenix.app.databinding.ListPaymentTransactionsBinding;

public final class PaymentTransactionsFragment extends Fragment {

    /**
     * Fairly simple ViewModel factory, only supports creating a PaymentFragmentViewModel
     */
    public static final class ViewModelFactory implements ViewModelProvider.Factory {
        ViewModelFactory() {
        }

        /**
         * Ignores modelClass and always builds a PaymentFragmentViewModel, so the factory must
         * only be used for that class.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new PaymentFragmentViewModel();
        }
    }

    private ListPaymentTransactionsBinding binding;

    private final Lazy<PaymentFragmentViewModel> viewModelDelegate = LazyKt.lazy(new Function0<PaymentFragmentViewModel>() {
        @Override
        public final PaymentFragmentViewModel invoke() {
            ViewModelProvider.Factory factory = new PaymentTransactionsFragment.ViewModelFactory();
            // Scoped to the fragment, so the provider returns the same view model each time while
            // the fragment lives, and the factory runs only the first time.
            return new ViewModelProvider(PaymentTransactionsFragment.this, factory).get(PaymentFragmentViewModel.class);
        }
    });

    private PaymentFragmentViewModel getViewModel() {
        return viewModelDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.list_payment_transactions, container, false);
        // The cast holds because DataBindingUtil generates ListPaymentTransactionsBinding for the
        // list_payment_transactions layout.
        this.binding = (ListPaymentTransactionsBinding) inflated;

        // Lets layout bindings in the list layout follow LiveData while the fragment is active.
        this.binding.setLifecycleOwner(this);
        this.setHasOptionsMenu(false);

        return this.binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen fetches the data again and shows the
        // spinner again.
        getViewModel().loadPaymentTransactions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PaymentTransactionsAdapter adapter = new PaymentTransactionsAdapter();

        ListPaymentTransactionsBinding currentBinding = binding;

        RecyclerView recyclerView = currentBinding.listPaymentTransactions;
        recyclerView.setAdapter(adapter);

        currentBinding.retryError.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View clickedView) {
                getViewModel().loadPaymentTransactions();
            }

        });

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        // When the view is recreated, it gets the latest state again with the new binding and
        // adapter.
        getViewModel().getPaymentTransactions().observe(getViewLifecycleOwner(), new PaymentTransactionsObserver<>(currentBinding, this, adapter));

    }


    private HashMap viewCache;

    /**
     * Does nothing when the map was never created.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

}
