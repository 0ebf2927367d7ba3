/*
 * Second fallback for the partner section, passed by PensionAmountStatusHandler to showDetermined.
 * It runs only when the partner amount is null and the partner status is not DETERMINED. It
 * follows three parent links to the OverviewHandler and reads the partner status again. It then
 * asks showFreeChoice to set freeChoice when that status is FREE_CHOICE, with NoOpHandler ending
 * the chain otherwise.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionDetails;
import nl.talvenix.app.ui.pension.ppi.PartnerPensionViewModel.PartnerPensionViewState;

final class PensionStatusHandler extends Lambda implements Function0 {
    final PensionAmountStatusHandler parent;

    public final void perform() {
        OverviewHandler overviewHandler = this.parent.parent.parent;
        PartnerPensionViewModel partnerPensionViewModel = overviewHandler.viewModel;
        PartnerPensionViewState partnerPensionViewState = overviewHandler.viewState;
        // The status is read again from the shared overview rather than passed down, so both
        // status checks see the same section.
        PartnerPensionDetails partnerPensionDetails =
                parent.parent.parent.overview.getPartnerPensionDetails();
        PartnerPensionViewModel.delegateShowFreeChoice(partnerPensionViewModel, partnerPensionViewState,
                partnerPensionDetails != null ? partnerPensionDetails.getStatus() :
                        null, NoOpHandler.INSTANCE);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    PensionStatusHandler(PensionAmountStatusHandler pensionAmountStatusHandler) {
        super(0);
        this.parent = pensionAmountStatusHandler;
    }
}
