package nl.talvenix.app.ui.activity.insurance;

import android.annotation.SuppressLint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.insurance.life.LifeInsuranceDetails;

/**
 * Loads the details of a life insurance through the caching API
 */
public final class LifeInsuranceDetailsLoader {

    /**
     * @param insuranceId unique id of the insurance
     * @param onSuccess callback on success
     * @param onError callback of fail
     */
    @SuppressLint("CheckResult")
    public final void loadDetails(final String insuranceId,
                                  final Function1<? super LifeInsuranceDetails, kotlin.Unit> onSuccess,
                                  final Function0<kotlin.Unit> onError) {
        // Nothing loads until the application hands over the caching API. The callbacks then run
        // from LifeDetailsCallback, not from this method.
        MijnTalvenixApplication.getInstance().useCachingApi(new LifeDetailsCallback(insuranceId, onSuccess, onError));
    }
}
