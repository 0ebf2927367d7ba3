/*
 * Callback that checkContractActive invokes only when the contract status is ACTIVE. It keeps the
 * view model, the view state and the loaded overview. It hands checkPensionAmounts a
 * PensionAmountsHandler that points back to itself. The later handlers in the chain read these
 * three fields through that back reference rather than holding copies.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;
import nl.talvenix.app.ui.pension.ppi.PartnerPensionViewModel.PartnerPensionViewState;

final class OverviewHandler extends Lambda implements Function0 {
    final PartnerPensionViewModel viewModel;
    final PartnerPensionViewState viewState;
    final PartnerPensionOverview overview;

    public final void perform() {
        PartnerPensionViewModel.delegateCheckPensionAmounts(viewModel, viewState, overview,
                new PensionAmountsHandler(this));
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    OverviewHandler(PartnerPensionViewModel viewModel, PartnerPensionViewState viewState,
                    PartnerPensionOverview overview) {
        super(0);
        this.viewModel = viewModel;
        this.viewState = viewState;
        this.overview = overview;
    }
}
