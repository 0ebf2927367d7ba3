/*
 * Delivers the cached partner pension overview to a success callback, or signals failure through
 * an error callback. The application supplies an ApiCache through onCachingApi. The callback then
 * subscribes to the partner pension stream and observes it on the Android main thread. A null item
 * and any stream error both lead to the same error call, which takes no arguments.
 */
package nl.talvenix.app.ui.pension.ppi;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;
import nl.talvenix.app.network.api.ApiCache;

final class PartnerOverviewCallback implements MijnTalvenixApplication.CachingApiCallback {
    final Function1 onSuccess;
    final Function0 onError;

    @Override
    public final void onCachingApi(ApiCache api) {
        Intrinsics.checkExpressionValueIsNotNull(api, "api");
        api.getPartnerPension().observe().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Consumer<PartnerPensionOverview>() {
                    @Override
                    public final void accept(PartnerPensionOverview it) {
                        // A null item counts as failure, so onSuccess only receives a non-null
                        // overview.
                        if (it != null) {
                            onSuccess.invoke(it);
                        } else {
                            onError.invoke();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        onError.invoke();
                    }
                }
        );
    }

    PartnerOverviewCallback(Function1 onSuccess, Function0 onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
