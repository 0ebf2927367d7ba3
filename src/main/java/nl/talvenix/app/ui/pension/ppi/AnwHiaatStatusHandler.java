/*
 * Runs as the fallback that PensionAmountsHandler passes to delegateSetAnwHiaatAmount, so it runs
 * only when the anwHiaat amount is null. It follows its parent link back to the OverviewHandler to
 * get the shared view model, view state and overview. It then asks showAnwHiaatFreeChoice to flag
 * the anwHiaat free-choice state from that section's status.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionDetails;
import nl.talvenix.app.ui.pension.ppi.PartnerPensionViewModel.PartnerPensionViewState;

final class AnwHiaatStatusHandler extends Lambda implements Function0 {
    final PensionAmountsHandler parent;

    public final void perform() {
        OverviewHandler overviewHandler = this.parent.parent;
        PartnerPensionViewModel partnerPensionViewModel = overviewHandler.viewModel;
        PartnerPensionViewState partnerPensionViewState = overviewHandler.viewState;
        // A missing anwHiaat section gives a null status, which showAnwHiaatFreeChoice ignores, so
        // nothing is written in that case.
        PartnerPensionDetails partnerPensionDetails =
                parent.parent.overview.getAnwHiaatPensionDetails();
        PartnerPensionViewModel.delegateShowAnwHiaatFreeChoice(partnerPensionViewModel, partnerPensionViewState,
                partnerPensionDetails != null ? partnerPensionDetails.getStatus() :
                        null);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    AnwHiaatStatusHandler(PensionAmountsHandler pensionAmountsHandler) {
        super(0);
        this.parent = pensionAmountsHandler;
    }
}
