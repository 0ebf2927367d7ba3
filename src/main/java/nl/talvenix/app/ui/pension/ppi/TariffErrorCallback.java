/*
 * Zero-argument callback for a failed tariff-table fetch. It hides loading and sets submitted to
 * true through the view model's markSubmitted bridge.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TariffErrorCallback extends Lambda implements Function0 {
    final PpiAnwHiaatViewModel.ViewState viewState;
    final PpiAnwHiaatViewModel viewModel;

    @Override
    public Object invoke() {
        onError();
        return Unit.INSTANCE;
    }

    /**
     * super(0) declares the Kotlin lambda arity. Both references are kept for the later
     * invocation.
     */
    TariffErrorCallback(PpiAnwHiaatViewModel.ViewState viewState, PpiAnwHiaatViewModel anwHiaatViewModel) {
        super(0);
        this.viewState = viewState;
        viewModel = anwHiaatViewModel;
    }


    public final void onError() {
        PpiAnwHiaatViewModel.markSubmitted(viewModel, viewState);
    }
}
