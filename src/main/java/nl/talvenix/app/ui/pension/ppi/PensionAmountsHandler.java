package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.ParticipantDetails;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionDetails;
import nl.talvenix.app.ui.pension.ppi.PartnerPensionViewModel.PartnerPensionViewState;

/**
 * Runs once at least one amount or status exists. It publishes the amounts in a fixed order:
 * partner, then temporary, then anw hiaat. Missing details or a missing participant yield a null
 * amount instead of throwing.
 */
final class PensionAmountsHandler extends Lambda implements Function0 {
    final OverviewHandler parent;

    public final void perform() {
        OverviewHandler overviewHandler = this.parent;
        PartnerPensionViewModel partnerPensionViewModel = overviewHandler.viewModel;
        PartnerPensionViewState partnerPensionViewState = overviewHandler.viewState;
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
        // When the partner amount is missing, the partner status checks run synchronously before
        // the temporary amount is set.
        PartnerPensionViewModel.delegateSetPensionAmount(partnerPensionViewModel, partnerPensionViewState,
                pensionAmount, new PensionAmountStatusHandler(this));
        OverviewHandler overviewHandler1 = parent;
        PartnerPensionViewModel partnerPensionViewModel1 =
                overviewHandler1.viewModel;
        PartnerPensionViewState partnerPensionViewState1 =
                overviewHandler1.viewState;
        PartnerPensionDetails partnerPensionDetails1 =
                parent.overview.getTemporaryPensionDetails();
        Double temporaryPensionAmount;
        if (partnerPensionDetails1 != null) {
            ParticipantDetails participantDetails1 =
                    partnerPensionDetails1.getParticipantDetails();
            if (participantDetails1 != null) {
                temporaryPensionAmount = participantDetails1.getPensionAmount();
            } else {
                temporaryPensionAmount = null;
            }
        } else {
            temporaryPensionAmount = null;
        }
        // The temporary amount has no status fallback.
        PartnerPensionViewModel.delegateSetTemporaryAmount(partnerPensionViewModel1, partnerPensionViewState1,
                temporaryPensionAmount);
        OverviewHandler overviewHandler2 = parent;
        PartnerPensionViewModel partnerPensionViewModel2 =
                overviewHandler2.viewModel;
        PartnerPensionViewState partnerPensionViewState2 =
                overviewHandler2.viewState;
        PartnerPensionDetails partnerPensionDetails2 =
                parent.overview.getAnwHiaatPensionDetails();
        Double anwHiaatPensionAmount;
        if (partnerPensionDetails2 != null) {
            ParticipantDetails participantDetails2 =
                    partnerPensionDetails2.getParticipantDetails();
            if (participantDetails2 != null) {
                anwHiaatPensionAmount = participantDetails2.getPensionAmount();
            } else {
                anwHiaatPensionAmount = null;
            }
        } else {
            anwHiaatPensionAmount = null;
        }
        // A missing anw hiaat amount leads to the anw hiaat free choice check.
        PartnerPensionViewModel.delegateSetAnwHiaatAmount(partnerPensionViewModel2, partnerPensionViewState2,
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
