/*
 * One-argument callback that receives the loaded tariff table and then chains a birth-date request
 * on the same repository. Two local callback classes capture the table and the outer view model
 * and state. Success passes the table and birth date to applyTariff, and failure goes to
 * markSubmitted. Loading is not touched here, so it stays true until one of those two ends it.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.models.pension.ppi_pension.AnwTariffTable;

final class TariffLoadedCallback extends Lambda implements Function1 {
    final PpiAnwHiaatViewModel.ViewState viewState;
    final PpiAnwHiaatViewModel viewModel;

    @Override
    public Object invoke(Object p1) {
        // The argument is cast unchecked. A value that is not an AnwTariffTable throws
        // ClassCastException.
        handleTariff((AnwTariffTable) p1);
        return Unit.INSTANCE;
    }

    TariffLoadedCallback(PpiAnwHiaatViewModel.ViewState viewState, PpiAnwHiaatViewModel anwHiaatViewModel) {
        // super(1) declares an arity of one, which matches Function1.
        super(1);
        this.viewState = viewState;
        viewModel = anwHiaatViewModel;
    }


    /**
     * tariffTable is final so the local classes below can capture it for use when the birth date
     * arrives.
     */
    public final void handleTariff(final AnwTariffTable tariffTable) {
        final class DateOfBirthCallback extends Lambda implements Function1 {

            @Override
            public Object invoke(Object p1) {
                // The birth date arrives untyped and is cast to String before being handed on.
                onDateOfBirth((String) p1);
                return Unit.INSTANCE;
            }

            DateOfBirthCallback() {
                super(1);
            }


            public final void onDateOfBirth(String dateOfBirth) {
                PpiAnwHiaatViewModel.applyTariff(viewModel, viewState, tariffTable, dateOfBirth);
            }
        }

        final class DateOfBirthErrorCallback extends Lambda implements Function0 {


            @Override
            public Object invoke() {
                onError();
                return Unit.INSTANCE;
            }

            DateOfBirthErrorCallback() {
                super(0);
            }


            public final void onError() {
                PpiAnwHiaatViewModel.markSubmitted(viewModel, viewState);
            }
        }

        // Starts the second request. Nothing is published until one of the two local callbacks
        // runs.
        PpiAnwHiaatViewModel.getRepository(viewModel).fetchBirthDate(new DateOfBirthCallback(), new DateOfBirthErrorCallback());
    }
}
