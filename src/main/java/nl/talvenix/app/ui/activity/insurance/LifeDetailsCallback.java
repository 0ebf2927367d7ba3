package nl.talvenix.app.ui.activity.insurance;

import f.a.w.e_2;

import h.z.c.a_2;
import h.z.c.l_2;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.models.insurance.life.LifeInsuranceDetails;

/**
 * Fetches one life policy's details from the API cache and passes the result to the loader's two
 * callbacks.
 */
final class LifeDetailsCallback implements MijnTalvenixApplication.CachingApiCallback {
    final String insuranceId;
    final l_2 onSuccess;
    final a_2 onError;

    LifeDetailsCallback(String insuranceId, l_2 onSuccess, a_2 onError) {
        this.insuranceId = insuranceId;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onCachingApi(final ApiCache apiCache) {
        apiCache.getLifeInsuranceDetails(this.insuranceId)
                .a()
                .a(io.reactivex.android.b.a_2.a())
                .a(
                        new e_2<LifeInsuranceDetails>() {

                            @Override
                            public final void accept(LifeInsuranceDetails it) {
                                // A null result counts as failure, so onSuccess only ever receives
                                // a non-null value.
                                if (it != null) {
                                    LifeDetailsCallback.this.onSuccess.invoke(it);
                                } else {
                                    LifeDetailsCallback.this.onError.invoke();
                                }

                            }
                        },
                        new e_2<Throwable>() {

                            @Override
                            public final void accept(Throwable it) {
                                // The throwable is dropped because onError takes no argument, so
                                // callers cannot tell a null result from an error.
                                LifeDetailsCallback.this.onError.invoke();
                            }
                        });
    }

}
