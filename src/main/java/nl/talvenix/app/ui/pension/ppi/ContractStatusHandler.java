/*
 * Success callback for the first request that PartnerPensionViewModel.loadPensionOverview starts.
 * Once the employee contract status arrives, it asks the same repository for the partner pension
 * overview. The two inner callbacks close over this handler's view model and view state. The
 * success callback also keeps the contract status, so both results reach showOverview together.
 * The failure callback shows the load-failed state. Loading stays on between the two requests and
 * is turned off only by the outcome of the second one.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetailsStatus;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;
import nl.talvenix.app.ui.pension.ppi.PartnerPensionViewModel.PartnerPensionViewState;

final class ContractStatusHandler
        extends Lambda implements Function1 {
    final PartnerPensionViewState viewState;
    final PartnerPensionViewModel viewModel;

    public final void onContractStatusLoaded(EmployeeContractDetailsStatus status) {
        // A null status throws here, before the second request is issued.
        Intrinsics.checkNotNullParameter(status, "ppiPensionStatus");
        PpiDataLoader ppiDataLoader = PartnerPensionViewModel.getRepository(viewModel);
        OverviewLoadedHandler
                overviewLoadedHandler =
                new OverviewLoadedHandler(status);
        OverviewFailedHandler overviewFailedHandler = new OverviewFailedHandler();
        // The contract status is not examined at this point; whether it is ACTIVE is decided only
        // after the overview has loaded, in checkContractActive.
        ppiDataLoader.loadPartnerPensionOverview(overviewLoadedHandler, overviewFailedHandler);
    }

    @Override
    public Object invoke(Object o) {
        onContractStatusLoaded((EmployeeContractDetailsStatus) o);
        return Unit.INSTANCE;
    }

    ContractStatusHandler(PartnerPensionViewState viewState, PartnerPensionViewModel viewModel) {
        super(1);
        this.viewState = viewState;
        this.viewModel = viewModel;
    }

    /**
     * Failure path of the overview request; it turns loading off and sets loadFailed, the same
     * outcome as a failed contract-status request.
     */
    final class OverviewFailedHandler extends Lambda implements Function0 {
        public final void perform() {
            PartnerPensionViewModel.delegateShowLoadFailed(viewModel, viewState);
        }

        @Override
        public Object invoke() {
            perform();
            return Unit.INSTANCE;
        }

        OverviewFailedHandler() {
            super(0);
        }
    }

    final class OverviewLoadedHandler extends Lambda implements Function1 {
        /**
         * Contract status from the first request, held until the overview arrives so both can be
         * handed to showOverview at once.
         */
        final EmployeeContractDetailsStatus status;

        public final void onOverviewLoaded(PartnerPensionOverview partnerPensionOverview) {
            Intrinsics.checkNotNullParameter(partnerPensionOverview, "partnerPensionOverview");
            // The overview is required non-null; an empty overview must still be an object for the
            // later null-guarded checks to run.
            PartnerPensionViewModel.delegateShowOverview(viewModel, viewState, status, partnerPensionOverview);
        }

        @Override
        public Object invoke(Object o) {
            onOverviewLoaded((PartnerPensionOverview) o);
            return Unit.INSTANCE;
        }

        OverviewLoadedHandler(EmployeeContractDetailsStatus status) {
            super(1);
            this.status = status;
        }
    }
}
