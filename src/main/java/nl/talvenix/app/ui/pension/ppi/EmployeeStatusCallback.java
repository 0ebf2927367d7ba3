package nl.talvenix.app.ui.pension.ppi;

import f.a.w.e_2;

import h.z.c.a_2;
import h.z.c.l_2;
import h.z.d.k_2;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetails;
import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetailsStatus;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.PensionInfo;
import nl.talvenix.app.models.pension.ppi_pension.PensionOverview;
import nl.talvenix.app.network.api.ApiCache;

/**
 * Loads PPIDetails and hands onSuccess only the employee contract status. If the details, pension
 * overview, pension info, contract details or status is null, onError runs instead. A null value
 * and a failed request are reported the same way.
 */
final class EmployeeStatusCallback implements MijnTalvenixApplication.CachingApiCallback {
    final l_2 onSuccess;
    final a_2 onError;

    @Override
    public final void onCachingApi(ApiCache api) {
        k_2.a(api, "api");
        api.getPpiDetails().a().a(io.reactivex.android.b.a_2.a()).a(
                new e_2<PPIDetails>() {
                    @Override
                    public final void accept(PPIDetails it) {
                        EmployeeContractDetailsStatus status;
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
                        // Reached only when some link in the chain is null; the success path
                        // returns before this.
                        onError.invoke();
                    }
                },
                new e_2<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        // Stream errors go to the same no-argument onError, so the cause is not
                        // passed on.
                        onError.invoke();
                    }
                }
        );
    }

    EmployeeStatusCallback(l_2 onSuccess, a_2 onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
