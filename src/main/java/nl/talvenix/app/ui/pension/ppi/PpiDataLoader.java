/*
 * Entry points for loading PPI pension data outside the view model. Each method wraps the caller's
 * success and error functions in a CachingApiCallback and passes it to the application's
 * useCachingApi, which supplies the ApiCache that the callback subscribes to.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.annotation.SuppressLint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetailsStatus;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;

public final class PpiDataLoader {
    @SuppressLint("CheckResult")
    public final void loadEmployeeContractStatus(Function1<? super EmployeeContractDetailsStatus, Unit> onSuccess, Function0<Unit> onError) {
        // Both callbacks are checked up front, so a null argument fails here rather than when the
        // callback first fires.
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        Intrinsics.checkParameterIsNotNull(onError, "onError");
        MijnTalvenixApplication.getInstance().useCachingApi(new EmployeeStatusCallback(onSuccess, onError));
    }

    @SuppressLint("CheckResult")
    public final void loadPartnerPensionOverview(Function1<? super PartnerPensionOverview, Unit> onSuccess, Function0<Unit> onError) {
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        Intrinsics.checkParameterIsNotNull(onError, "onError");
        MijnTalvenixApplication.getInstance().useCachingApi(new PartnerOverviewCallback(onSuccess, onError));
    }
}
