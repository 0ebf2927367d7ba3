/*
 * Runs once the contract is active and the overview holds at least one amount or status. It writes
 * the three pension amounts in a fixed order: partner, temporary, then anwHiaat. Each amount is
 * read from its section with null checks at both levels, so a missing section or participant
 * simply gives null. The partner and anwHiaat writes each carry a fallback handler with a back
 * reference to this object, through which the status handlers reach the OverviewHandler's fields.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.ParticipantDetails;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionDetails;

final class PensionAmountsHandler extends Lambda implements Function0 {
    final OverviewHandler parent;

    public final void perform() {
        // parent.overview is not null-checked because checkPensionAmounts invokes this handler
        // only after finding a non-null value, and that requires a non-null overview.
        PartnerPensionDetails partnerPensionDetails =
                parent.overview.getPartnerPensionDetails();
        Double pensionAmount;
        if (partnerPensionDetails != null) {
            ParticipantDetails participantDetails =
                    partnerPensionDetails.getParticipantDetails();
            if (participantDetails != null) {
                pensionAmount = participantDetails.getPensionAmount();
            } else {
                pensionAmount = null;
            }
        } else {
            pensionAmount = null;
        }
        // If the partner amount is null, the status fallback runs synchronously inside this call,
        // before the temporary and anwHiaat amounts are written.
        PartnerPensionViewModel.delegateSetPensionAmount(parent.viewModel, parent.viewState,
                pensionAmount, new PensionAmountStatusHandler(this));
        PartnerPensionDetails temporaryPensionDetails =
                parent.overview.getTemporaryPensionDetails();
        Double temporaryPensionAmount;
        if (temporaryPensionDetails != null) {
            ParticipantDetails temporaryParticipantDetails =
                    temporaryPensionDetails.getParticipantDetails();
            if (temporaryParticipantDetails != null) {
                temporaryPensionAmount = temporaryParticipantDetails.getPensionAmount();
            } else {
                temporaryPensionAmount = null;
            }
        } else {
            temporaryPensionAmount = null;
        }
        // The temporary amount has no fallback; when it is null, its LiveData keeps whatever value
        // it already had.
        PartnerPensionViewModel.delegateSetTemporaryAmount(parent.viewModel, parent.viewState,
                temporaryPensionAmount);
        PartnerPensionDetails anwHiaatPensionDetails =
                parent.overview.getAnwHiaatPensionDetails();
        Double anwHiaatPensionAmount;
        if (anwHiaatPensionDetails != null) {
            ParticipantDetails anwHiaatParticipantDetails =
                    anwHiaatPensionDetails.getParticipantDetails();
            if (anwHiaatParticipantDetails != null) {
                anwHiaatPensionAmount = anwHiaatParticipantDetails.getPensionAmount();
            } else {
                anwHiaatPensionAmount = null;
            }
        } else {
            anwHiaatPensionAmount = null;
        }
        // Example: partner amount null with status FREE_CHOICE, and anwHiaat amount 120.0. The
        // result is freeChoice true and anwHiaatAmount 120.0, and AnwHiaatStatusHandler does not
        // run.
        PartnerPensionViewModel.delegateSetAnwHiaatAmount(parent.viewModel, parent.viewState,
                anwHiaatPensionAmount, new AnwHiaatStatusHandler(this));
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    PensionAmountsHandler(OverviewHandler overviewHandler) {
        super(0);
        this.parent = overviewHandler;
    }
}
