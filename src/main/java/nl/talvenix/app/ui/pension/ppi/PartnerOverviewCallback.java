package nl.talvenix.app.ui.pension.ppi;

import f.a.w.e_2;

import h.z.c.a_2;
import h.z.c.l_2;
import h.z.d.k_2;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;
import nl.talvenix.app.network.api.ApiCache;

/**
 * Passes the partner pension overview to onSuccess. A null result and a stream error both go to
 * onError, so onSuccess never receives null.
 */
final class PartnerOverviewCallback implements MijnTalvenixApplication.CachingApiCallback {
    final l_2 onSuccess;
    final a_2 onError;

    @Override
    public final void onCachingApi(ApiCache api) {
        k_2.a(api, "api");
        api.getPartnerPensionOverview().a().a(io.reactivex.android.b.a_2.a()).a(
                new e_2<PartnerPensionOverview>() {
                    @Override
                    public final void accept(PartnerPensionOverview it) {
                        if (it != null) {
                            onSuccess.invoke(it);
                        } else {
                            onError.invoke();
                        }
                    }
                },
                new e_2<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        // The Throwable is dropped; onError takes no argument.
                        onError.invoke();
                    }
                }
        );
    }

    PartnerOverviewCallback(l_2 onSuccess, a_2 onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
