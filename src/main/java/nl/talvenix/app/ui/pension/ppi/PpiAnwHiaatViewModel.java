/*
 * Runs a form screen that loads a tariff table and a date of birth, derives a premium and partner
 * receivable from them, and submits a notification, publishing every outcome through the LiveData
 * fields of ViewState. loadTariffTable hands TariffLoadedCallback and TariffErrorCallback to the
 * submitter, and the loaded callback then fetches the birth date before applyTariff runs.
 * submitForm uses SubmitSuccessCallback and SubmitErrorCallback to end in finished true or false.
 * The public static methods are bridges that let those package callback classes reach the
 * repository and the private state transitions. LiveData.setValue must run on the main thread, so
 * the callbacks must be invoked there.
 */
package nl.talvenix.app.ui.pension.ppi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.pension.ppi_pension.AnwTariffTable;
import nl.talvenix.app.models.pension.ppi_pension.PartnerReceivable;

public final class PpiAnwHiaatViewModel extends ViewModel {

    /**
     * Holds the observable screen state. The getters return the same mutable instances, so
     * observers and the view model share them.
     */
    public static final class ViewState {
        /**
         * True from the start of any request until the matching success or error path hides it.
         */
        private MutableLiveData<Boolean> loading = new MutableLiveData<>();
        /**
         * Set to true by markSubmitted, which only the tariff-table and birth-date error paths
         * reach.
         */
        private MutableLiveData<Boolean> submitted = new MutableLiveData<>();
        /**
         * Only written when the tariff table returns a non-null receivable, so an earlier value
         * otherwise stays in place.
         */
        private MutableLiveData<PartnerReceivable> partnerReceivable = new MutableLiveData<>();
        /**
         * Null when the date of birth cannot be turned into years or the tariff lookup throws.
         */
        private MutableLiveData<Double> premium = new MutableLiveData<>();
        /**
         * Stays unset until a submission ends: true after success, false after failure.
         */
        private MutableLiveData<Boolean> finished = new MutableLiveData<>();

        public final MutableLiveData<Boolean> getSubmitted() {
            return submitted;
        }

        public final MutableLiveData<PartnerReceivable> getPartnerReceivable() {
            return partnerReceivable;
        }

        public final MutableLiveData<Double> getPremium() {
            return premium;
        }

        public final MutableLiveData<Boolean> getLoading() {
            return loading;
        }

        public final MutableLiveData<Boolean> getFinished() {
            return finished;
        }
    }

    private final AnwHiaatSubmitter repository;
    private final AppUtils utility;
    private final ViewState viewState;

    // Default-arguments constructor: bit 2 selects a new utility, bit 4 a new view state.
    public PpiAnwHiaatViewModel(AnwHiaatSubmitter ppiPensionAnwHiaatFormRepository, AppUtils utility, ViewState viewState, int defaultsMask, DefaultConstructorMarker marker) {
        // The repository has no default and bit 1 is ignored. For example, mask 6 (2 | 4) replaces
        // both utility and viewState, and mask 2 replaces only utility.
        this(ppiPensionAnwHiaatFormRepository, (defaultsMask & 2) != 0 ? new AppUtils() : utility, (defaultsMask & 4) != 0 ? new ViewState() : viewState);
    }

    /**
     * All callbacks created later write into the viewState given here, so it must be the one the
     * UI observes.
     */
    public PpiAnwHiaatViewModel(AnwHiaatSubmitter ppiPensionAnwHiaatFormRepository, AppUtils utility, ViewState viewState) {
        repository = ppiPensionAnwHiaatFormRepository;
        this.utility = utility;
        this.viewState = viewState;
    }

    /**
     * Lets TariffLoadedCallback reach the private repository to chain the birth-date request.
     */
    public static final AnwHiaatSubmitter getRepository(PpiAnwHiaatViewModel viewModel) {
        return viewModel.repository;
    }

    /**
     * Bridge for TariffErrorCallback and the birth-date error callback.
     */
    public static final void markSubmitted(PpiAnwHiaatViewModel viewModel, ViewState viewState) {
        viewModel.markSubmitted(viewState);
    }

    public static final void onLoadFailure(PpiAnwHiaatViewModel viewModel, ViewState viewState) {
        viewModel.markFailed(viewState);
    }

    public static final void onLoadSuccess(PpiAnwHiaatViewModel viewModel, ViewState viewState) {
        viewModel.markSucceeded(viewState);
    }

    /**
     * Bridge for the birth-date callback, which supplies the table captured from the first
     * request.
     */
    public static final void applyTariff(PpiAnwHiaatViewModel viewModel, ViewState viewState, AnwTariffTable anwTariffTable, String dob) {
        viewModel.applyTariff(viewState, anwTariffTable, dob);
    }

    public final ViewState getViewState() {
        return viewState;
    }

    /**
     * Loading stays true across both chained requests, tariff table then birth date, until
     * applyTariff or markSubmitted clears it.
     */
    public final void loadTariffTable() {
        showLoading(viewState);
        repository.fetchTariffTable(new TariffLoadedCallback(viewState, this),
                new TariffErrorCallback(viewState, this));
    }

    /**
     * The date and reason go to the submitter. The callbacks also receive them but only use the
     * view model and state.
     */
    public final void submitForm(Date selectedDate, String notificationReason) {
        showLoading(viewState);
        repository.submitNotification(selectedDate, notificationReason, new SubmitSuccessCallback(viewState, this, selectedDate, notificationReason),
                new SubmitErrorCallback(viewState, this, selectedDate, notificationReason));
    }

    private final void showLoading(ViewState viewState) {
        viewState.getLoading().setValue(true);
    }

    private final void hideLoading(ViewState viewState) {
        viewState.getLoading().setValue(false);
    }


    /**
     * Hides loading before raising the flag, so observers of submitted already see loading as
     * false.
     */
    private final void markSubmitted(ViewState viewState) {
        hideLoading(viewState);
        viewState.getSubmitted().setValue(true);
    }

    private final void markSucceeded(ViewState viewState) {
        hideLoading(viewState);
        viewState.getFinished().setValue(true);
    }

    private final void markFailed(ViewState viewState) {
        hideLoading(viewState);
        viewState.getFinished().setValue(false);
    }


    /**
     * Loading is cleared first. Then the premium is set, and then the receivable, so observers get
     * the values in that order.
     */
    private final void applyTariff(ViewState viewState, AnwTariffTable anwTariffTable, String dob) {
        hideLoading(viewState);
        setPremium(viewState, anwTariffTable, dob);
        setPartnerReceivable(viewState, anwTariffTable);
    }

    /**
     * Every exception from parsing or lookup is swallowed and turned into a null premium, which
     * observers must handle.
     */
    private final void setPremium(ViewState viewState, AnwTariffTable anwTariffTable, String dob) {
        try {
            viewState.getPremium().setValue(anwTariffTable.getPremium(parseDate(dob)));
        } catch (Exception e) {
            viewState.getPremium().setValue(null);
        }
    }

    /**
     * Gives the whole years since the yyyy-MM-dd date, as computed by utility.yearsSince. The
     * result is the age the tariff table is looked up by. A new formatter is built on each call
     * because SimpleDateFormat is not thread-safe, and Locale.US keeps parsing independent of the
     * device locale.
     */
    private final int parseDate(String dob) throws ParseException {
        return utility.yearsSince(dob, new SimpleDateFormat("yyyy-MM-dd", Locale.US));
    }

    /**
     * A null receivable leaves the LiveData untouched rather than clearing it.
     */
    private final void setPartnerReceivable(ViewState viewState, AnwTariffTable anwTariffTable) {
        PartnerReceivable partnerReceivable = anwTariffTable.getPartnerReceivable();
        if (partnerReceivable != null) {
            viewState.getPartnerReceivable().setValue(partnerReceivable);
        }
    }
}
