/*
 * Loads the payment transactions through the app's caching API and publishes each step of the
 * request as a LoadState. Loading comes first, then either Response or Failure. The fragment
 * observes getPaymentTransactions and calls loadPaymentTransactions on each resume and on retry,
 * so one instance can run several requests over its lifetime.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.actions.ui.BaseViewModel;
import nl.talvenix.app.models.payments.PaymentTransactionsResponse;

public final class PaymentFragmentViewModel extends BaseViewModel {

    /**
     * Written only through postValue, so updates can be set from any thread. Observers see only
     * the latest value if several posts arrive before the main thread runs.
     */
    private final MutableLiveData<LoadState<PaymentTransactionsResponse>> paymentTransactions;

    public PaymentFragmentViewModel() {
        this.paymentTransactions = new MutableLiveData<>();
    }

    public final LiveData<LoadState<PaymentTransactionsResponse>> getPaymentTransactions() {
        return this.paymentTransactions;
    }

    public final void loadPaymentTransactions() {
        MijnTalvenixApplication.getInstance().useCachingApi(new MijnTalvenixApplication.CachingApiCallback() {
            @Override
            public final void onCachingApi(ApiCache cachingApi) {
                // The API is stored on the base view model before runWithApi runs, so the function
                // passed to it gets this same cache instance.
                PaymentFragmentViewModel.this.setApi(cachingApi);
                PaymentFragmentViewModel.this.runWithApi(new Function1<ApiCache, Disposable>() {

                    @Override
                    public final Disposable invoke(ApiCache api) {
                        // Loading is posted before subscribing, so the spinner shows even when the
                        // cached result comes back right away.
                        paymentTransactions.postValue(new LoadState.Loading<>(true));
                        // Results are switched to the main thread before the consumers run, but
                        // they still post, which moves the actual LiveData update to a later
                        // main-thread frame.
                        Disposable disposable = api.getPaymentTransactions().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PaymentTransactionsResponse>() {

                            public final void accept(PaymentTransactionsResponse result) {
                                paymentTransactions.postValue(new LoadState.Response<>(result));
                            }

                        }, new Consumer<Throwable>() {

                            public final void accept(Throwable error) {
                                paymentTransactions.postValue(new LoadState.Failure<>(error));
                            }

                        });
                        // The subscription is handed back to runWithApi, so the base view model
                        // receives the Disposable for this request.
                        return disposable;
                    }

                });
            }
        });
    }
}
