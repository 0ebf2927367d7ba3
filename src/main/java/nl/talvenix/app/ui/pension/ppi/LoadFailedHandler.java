/*
 * Failure callback for the contract-status request in loadPensionOverview. When invoked, it turns
 * loading off and sets loadFailed on the view state it was built with, through
 * delegateShowLoadFailed.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.ui.pension.ppi.PartnerPensionViewModel.PartnerPensionViewState;

final class LoadFailedHandler extends Lambda implements Function0 {
    final PartnerPensionViewState viewState;
    final PartnerPensionViewModel viewModel;

    public final void perform() {
        PartnerPensionViewModel.delegateShowLoadFailed(viewModel, viewState);
    }

    @Override
    public Object invoke() {
        perform();
        // Function0 must return an Object, so the Kotlin Unit singleton stands in for a void
        // result.
        return Unit.INSTANCE;
    }

    LoadFailedHandler(PartnerPensionViewState viewState, PartnerPensionViewModel viewModel) {
        super(0);
        this.viewState = viewState;
        this.viewModel = viewModel;
    }
}
