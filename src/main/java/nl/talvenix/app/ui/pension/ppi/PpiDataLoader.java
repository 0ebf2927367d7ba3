package nl.talvenix.app.ui.pension.ppi;

import android.annotation.SuppressLint;

import h.s;
import h.z.c.a_2;
import h.z.c.l_2;
import h.z.d.k_2;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetailsStatus;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;

/**
 * Starts the employee contract status and partner pension overview loads through the application's
 * caching API. The callback classes decide whether onSuccess or onError runs.
 */
public final class PpiDataLoader {
    @SuppressLint("CheckResult")
    public final void loadEmployeeContractStatus(l_2<? super EmployeeContractDetailsStatus, s> onSuccess, a_2<s> onError) {
        k_2.b(onSuccess, "onSuccess");
        k_2.b(onError, "onError");
        MijnTalvenixApplication.getInstance().useCachingApi(new EmployeeStatusCallback(onSuccess, onError));
    }

    @SuppressLint("CheckResult")
    public final void loadPartnerPensionOverview(l_2<? super PartnerPensionOverview, s> onSuccess, a_2<s> onError) {
        k_2.b(onSuccess, "onSuccess");
        k_2.b(onError, "onError");
        MijnTalvenixApplication.getInstance().useCachingApi(new PartnerOverviewCallback(onSuccess, onError));
    }
}
