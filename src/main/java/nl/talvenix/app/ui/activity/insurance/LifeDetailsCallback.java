/*
 * Bridges the caching API to Kotlin function callbacks for one life insurance. When the
 * application hands over the ApiCache, onCachingApi fetches the details for insuranceId, moves
 * delivery to the Android main thread and calls onSuccess with the details, or onError when the
 * value is null or the stream fails. Both callbacks therefore run on the main thread.
 */
package nl.talvenix.app.ui.activity.insurance;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.models.insurance.life.LifeInsuranceDetails;

final class LifeDetailsCallback implements MijnTalvenixApplication.CachingApiCallback {
    final String insuranceId;
    /**
     * Raw Function1 invoked with the LifeInsuranceDetails value; LifeInsuranceDetailsLoader passes
     * in a typed function.
     */
    final Function1 onSuccess;
    final Function0 onError;

    LifeDetailsCallback(String insuranceId, Function1 onSuccess, Function0 onError) {
        this.insuranceId = insuranceId;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onCachingApi(final ApiCache apiCache) {
        apiCache.getLifeInsuranceDetails(this.insuranceId)
                .observe()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<LifeInsuranceDetails>() {

                            @Override
                            public final void accept(LifeInsuranceDetails it) {
                                // A null value counts as failure, so onSuccess only ever receives
                                // a non-null LifeInsuranceDetails.
                                if (it != null) {
                                    LifeDetailsCallback.this.onSuccess.invoke(it);
                                } else {
                                    LifeDetailsCallback.this.onError.invoke();
                                }

                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public final void accept(Throwable it) {
                                // Errors are reduced to a call of onError without arguments, so
                                // the Throwable is not passed on.
                                LifeDetailsCallback.this.onError.invoke();
                            }
                        });
    }

}
