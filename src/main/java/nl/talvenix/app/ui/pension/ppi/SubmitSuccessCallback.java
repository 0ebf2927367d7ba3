/*
 * Zero-argument callback passed to submitNotification as its success path. When invoked, it hides
 * loading and sets finished to true through the view model's static bridge.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Date;

final class SubmitSuccessCallback extends Lambda implements Function0 {
    final PpiAnwHiaatViewModel.ViewState viewState;
    final PpiAnwHiaatViewModel viewModel;

    @Override
    public Object invoke() {
        // Function0 requires a return value, so Unit.INSTANCE is returned after the work.
        onSuccess();
        return Unit.INSTANCE;
    }

    /**
     * super(0) declares an arity of zero. The date and reason are accepted but not kept.
     */
    SubmitSuccessCallback(PpiAnwHiaatViewModel.ViewState viewState, PpiAnwHiaatViewModel anwHiaatViewModel, Date selectedDate, String notificationReason) {
        super(0);
        this.viewState = viewState;
        viewModel = anwHiaatViewModel;
    }


    public final void onSuccess() {
        PpiAnwHiaatViewModel.onLoadSuccess(viewModel, viewState);
    }
}
