/*
 * Pulls the employee contract status out of cached PPI details and reports it through one of two
 * callbacks. PpiDataLoader builds it with a success function and an error function and gives it to
 * the application, which hands it an ApiCache through onCachingApi. It subscribes to the PPI
 * details stream, gets results on the Android main thread, and passes on either the status or a
 * bare error signal. A missing value anywhere in the nested data and a stream error end in the
 * same error call.
 */
package nl.talvenix.app.ui.pension.ppi;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetails;
import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetailsStatus;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.PensionInfo;
import nl.talvenix.app.models.pension.ppi_pension.PensionOverview;
import nl.talvenix.app.network.api.ApiCache;

final class EmployeeStatusCallback implements MijnTalvenixApplication.CachingApiCallback {
    /**
     * Called with the status for each emitted PPIDetails that contains one.
     */
    final Function1 onSuccess;
    final Function0 onError;

    @Override
    public final void onCachingApi(ApiCache api) {
        Intrinsics.checkExpressionValueIsNotNull(api, "api");
        // Because of observeOn, both consumers below run on the Android main thread.
        api.getPpiDetails().observe().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Consumer<PPIDetails>() {
                    @Override
                    public final void accept(PPIDetails it) {
                        EmployeeContractDetailsStatus status;
                        // Walks details, overview, info, contract details and status in turn; a
                        // null at any step, for example a PensionOverview without PensionInfo,
                        // falls through to onError.
                        if (it != null) {
                            PensionOverview pensionOverview = it.getPensionOverview();
                            if (pensionOverview != null) {
                                PensionInfo pensionInfo = pensionOverview.getPensionInfo();
                                if (pensionInfo != null) {
                                    EmployeeContractDetails employeeContractDetails = pensionInfo.getEmployeeContractDetails();
                                    if (employeeContractDetails != null) {
                                        status = employeeContractDetails.getStatus();
                                        if (status != null) {
                                            onSuccess.invoke(status);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        onError.invoke();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        // Stream errors are reported the same way as missing data, and the
                        // Throwable is not passed on.
                        onError.invoke();
                    }
                }
        );
    }

    EmployeeStatusCallback(Function1 onSuccess, Function0 onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
