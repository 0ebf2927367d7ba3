/*
 * Fallback that PensionAmountsHandler passes to delegateSetPensionAmount, so it runs only when the
 * partner section gives no pension amount. It follows its parent links back to the OverviewHandler
 * to get the shared view model, view state and overview. It then asks showDetermined to flag the
 * partner status. If that status is not DETERMINED, the PensionStatusHandler it passes along
 * checks for FREE_CHOICE next.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionDetails;
import nl.talvenix.app.ui.pension.ppi.PartnerPensionViewModel.PartnerPensionViewState;

final class PensionAmountStatusHandler extends Lambda implements Function0 {
    final PensionAmountsHandler parent;

    public final void perform() {
        OverviewHandler overviewHandler =
                this.parent.parent;
        PartnerPensionViewModel partnerPensionViewModel = overviewHandler.viewModel;
        PartnerPensionViewState partnerPensionViewState = overviewHandler.viewState;
        // A null partner section yields a null status, which fails both status checks and ends at
        // NoOpHandler.
        PartnerPensionDetails partnerPensionDetails =
                parent.parent.overview.getPartnerPensionDetails();
        PartnerPensionViewModel.delegateShowDetermined(partnerPensionViewModel, partnerPensionViewState,
                partnerPensionDetails != null ? partnerPensionDetails.getStatus() :
                        null, new PensionStatusHandler(this));
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    PensionAmountStatusHandler(PensionAmountsHandler pensionAmountsHandler) {
        super(0);
        this.parent = pensionAmountsHandler;
    }
}
