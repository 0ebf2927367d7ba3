/*
 * Android ViewModel that loads the partner pension screen data through PpiDataLoader in two
 * chained requests: first the contract status, then the overview. It publishes the outcome as
 * LiveData flags and amounts in a PartnerPensionViewState. The separate handler classes receive
 * each result and call back in through the public static delegate methods, which forward to the
 * private show, check and set methods here. Each of those methods branches on one value and either
 * writes one LiveData field or invokes a fallback callback. The handler chain therefore fixes the
 * order of checks: contract active, then any data present, then amounts, then statuses.
 */
package nl.talvenix.app.ui.pension.ppi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetailsStatus;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.ParticipantDetails;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionDetails;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionStatus;

public final class PartnerPensionViewModel extends ViewModel {
    /**
     * Source of both asynchronous requests; ContractStatusHandler reaches it through getRepository
     * to issue the second request.
     */
    private final PpiDataLoader repository;
    /**
     * The one view state for this view model; loadPensionOverview passes it to every handler, so
     * all results are written into this object's LiveData fields.
     */
    private final PartnerPensionViewState viewState;

    public PartnerPensionViewModel(PpiDataLoader partnerPensionOverviewRepository, PartnerPensionViewState viewState) {
        // Both arguments are required; a null throws before any field is assigned.
        Intrinsics.checkNotNullParameter(partnerPensionOverviewRepository, "partnerPensionOverviewRepository");
        Intrinsics.checkNotNullParameter(viewState, "viewState");
        this.repository = partnerPensionOverviewRepository;
        this.viewState = viewState;
    }

    // Default-argument constructor: bit 2 of the mask means "use a fresh view state".
    public PartnerPensionViewModel(PpiDataLoader partnerPensionOverviewRepository,
                                   PartnerPensionViewState partnerPensionViewState, int i,
                                   DefaultConstructorMarker defaultConstructorMarker) {
        // For example, a mask of 2 or 3 builds a new PartnerPensionViewState and ignores the
        // passed one, while a mask of 0 or 1 keeps it; bits other than 2 have no effect.
        this(partnerPensionOverviewRepository, (i & 2) != 0 ? new PartnerPensionViewState() : partnerPensionViewState);
    }

    private final void hideLoading(PartnerPensionViewState viewState) {
        // LiveData.setValue throws when called off the main thread, so every path that reaches
        // these writers, repository callbacks included, has to run on the main thread.
        viewState.getLoading().setValue(false);
    }

    private final void showLoading(PartnerPensionViewState viewState) {
        viewState.getLoading().setValue(true);
    }

    /**
     * Starts the whole load. Loading becomes true here and is set back to false only in
     * showLoadFailed or showOverview, so a request that never calls back leaves loading on.
     */
    public final void loadPensionOverview() {
        PartnerPensionViewState viewState = this.viewState;
        showLoading(viewState);
        PpiDataLoader ppiDataLoader = repository;
        ContractStatusHandler contractStatusLoadedHandler =
                new ContractStatusHandler(viewState, this);
        LoadFailedHandler loadFailedHandler = new LoadFailedHandler(viewState, this);
        // The overview request is made only from ContractStatusHandler, after this call succeeds;
        // LoadFailedHandler covers the failure of this call.
        ppiDataLoader.loadEmployeeContractStatus(contractStatusLoadedHandler, loadFailedHandler);
    }

    public final PartnerPensionViewState getViewState() {
        return viewState;
    }

    /**
     * The handler classes sit outside this class, so these static accessors give them the private
     * repository and private methods; each one only forwards.
     */
    public static final PpiDataLoader getRepository(PartnerPensionViewModel viewModel) {
        return viewModel.repository;
    }

    public static final void delegateShowLoadFailed(PartnerPensionViewModel viewModel,
                                                    PartnerPensionViewState viewState) {
        viewModel.showLoadFailed(viewState);
    }

    public static final void delegateShowOverview(PartnerPensionViewModel viewModel, PartnerPensionViewState viewState,
                                                  EmployeeContractDetailsStatus status,
                                                  PartnerPensionOverview overview) {
        viewModel.showOverview(viewState, status, overview);
    }

    /**
     * onAnyPresent is the PensionAmountsHandler that OverviewHandler builds.
     */
    public static final void delegateCheckPensionAmounts(PartnerPensionViewModel viewModel,
                                                         PartnerPensionViewState viewState,
                                                         PartnerPensionOverview overview, Function0 onAnyPresent) {
        viewModel.checkPensionAmounts(viewState, overview, onAnyPresent);
    }

    /**
     * onMissing runs only when amount is null; PensionAmountsHandler passes a
     * PensionAmountStatusHandler here.
     */
    public static final void delegateSetPensionAmount(PartnerPensionViewModel viewModel,
                                                      PartnerPensionViewState viewState, Double amount,
                                                      Function0 onMissing) {
        viewModel.setPensionAmount(viewState, amount, onMissing);
    }

    /**
     * No fallback is taken: a null temporary amount is simply not written.
     */
    public static final void delegateSetTemporaryAmount(PartnerPensionViewModel viewModel,
                                                        PartnerPensionViewState viewState, Double amount) {
        viewModel.setTemporaryAmount(viewState, amount);
    }

    public static final void delegateSetAnwHiaatAmount(PartnerPensionViewModel viewModel,
                                                       PartnerPensionViewState viewState, Double amount,
                                                       Function0 onMissing) {
        viewModel.setAnwHiaatAmount(viewState, amount, onMissing);
    }

    public static final void delegateShowDetermined(PartnerPensionViewModel viewModel,
                                                    PartnerPensionViewState viewState, PartnerPensionStatus status,
                                                    Function0 otherwise) {
        viewModel.showDetermined(viewState, status, otherwise);
    }

    public static final void delegateShowFreeChoice(PartnerPensionViewModel viewModel,
                                                    PartnerPensionViewState viewState, PartnerPensionStatus status,
                                                    Function0 otherwise) {
        viewModel.showFreeChoice(viewState, status, otherwise);
    }

    public static final void delegateShowAnwHiaatFreeChoice(PartnerPensionViewModel viewModel,
                                                            PartnerPensionViewState viewState,
                                                            PartnerPensionStatus status) {
        viewModel.showAnwHiaatFreeChoice(viewState, status);
    }

    /**
     * Failure outcome: loading is turned off and loadFailed is set to true; no other field is
     * cleared, so values from an earlier load remain.
     */
    private final void showLoadFailed(PartnerPensionViewState viewState) {
        hideLoading(viewState);
        viewState.getLoadFailed().setValue(true);
    }

    /**
     * Success outcome of both requests. Loading is turned off before any check runs, so it is off
     * whichever flag the checks end up setting.
     */
    private final void showOverview(PartnerPensionViewState viewState, EmployeeContractDetailsStatus status,
                                    PartnerPensionOverview overview) {
        hideLoading(viewState);
        handleOverview(viewState, status, overview);
    }

    private final void handleOverview(PartnerPensionViewState viewState, EmployeeContractDetailsStatus status,
                                      PartnerPensionOverview overview) {
        // The OverviewHandler carries the overview into the next step, and it runs only if the
        // contract check lets it.
        checkContractActive(viewState, status, new OverviewHandler(this, viewState, overview));
    }

    private final void checkContractActive(PartnerPensionViewState viewState, EmployeeContractDetailsStatus status,
                                           Function0<Unit> onActive) {
        // Any status other than ACTIVE, null included, stops the chain here with contractNotActive
        // set, and the overview data is never looked at.
        if (status != EmployeeContractDetailsStatus.ACTIVE) {
            viewState.getContractNotActive().setValue(true);
        } else {
            onActive.invoke();
        }
    }

    private final void checkPensionAmounts(PartnerPensionViewState viewState, PartnerPensionOverview overview,
                                           Function0<Unit> onAnyPresent) {
        // The overview, each section and each participant may be null, and every step guards
        // against it, so anything missing yields a null status or amount rather than an exception.
        PartnerPensionDetails partnerPensionDetails =
                overview != null ? overview.getPartnerPensionDetails() : null;
        PartnerPensionStatus partnerStatus =
                partnerPensionDetails != null ? partnerPensionDetails.getStatus() : null;
        ParticipantDetails partnerParticipant =
                partnerPensionDetails != null ? partnerPensionDetails.getParticipantDetails() : null;
        Double partnerAmount = partnerParticipant != null ? partnerParticipant.getPensionAmount() : null;

        PartnerPensionDetails temporaryPensionDetails =
                overview != null ? overview.getTemporaryPensionDetails() : null;
        PartnerPensionStatus temporaryStatus =
                temporaryPensionDetails != null ? temporaryPensionDetails.getStatus() : null;
        ParticipantDetails temporaryParticipant =
                temporaryPensionDetails != null ? temporaryPensionDetails.getParticipantDetails() : null;
        Double temporaryAmount = temporaryParticipant != null ? temporaryParticipant.getPensionAmount() : null;

        PartnerPensionDetails anwHiaatPensionDetails =
                overview != null ? overview.getAnwHiaatPensionDetails() : null;
        PartnerPensionStatus anwHiaatStatus =
                anwHiaatPensionDetails != null ? anwHiaatPensionDetails.getStatus() : null;
        ParticipantDetails anwHiaatParticipant =
                anwHiaatPensionDetails != null ? anwHiaatPensionDetails.getParticipantDetails() : null;
        Double anwHiaatAmount = anwHiaatParticipant != null ? anwHiaatParticipant.getPensionAmount() : null;

        // Any known amount or status is enough to continue with the overview
        Object[] values = new Object[6];
        values[0] = partnerAmount;
        values[1] = partnerStatus;
        values[2] = temporaryAmount;
        values[3] = temporaryStatus;
        values[4] = anwHiaatStatus;
        values[5] = anwHiaatAmount;
        // The first non-null value invokes onAnyPresent exactly once and returns. For example, if
        // only anwHiaatStatus is set, the loop reaches index 4 and invokes it once. If all six
        // values are null, noPensionAmounts is set and the amount handlers never run, which is why
        // those handlers can read overview without a null check.
        for (Object value : values) {
            if (value != null) {
                onAnyPresent.invoke();
                return;
            }
        }
        viewState.getNoPensionAmounts().setValue(true);
    }

    private final void setPensionAmount(PartnerPensionViewState viewState, Double amount, Function0<Unit> onMissing) {
        // A zero amount is non-null and is written; only null falls through to onMissing, which
        // then shows the partner status instead of an amount.
        if (amount != null) {
            viewState.getPensionAmount().setValue(amount);
        } else {
            onMissing.invoke();
        }
    }

    private final void setTemporaryAmount(PartnerPensionViewState viewState, Double amount) {
        if (amount != null) {
            viewState.getTemporaryAmount().setValue(amount);
        }
    }

    private final void setAnwHiaatAmount(PartnerPensionViewState viewState, Double amount,
                                         Function0<Unit> onMissing) {
        if (amount != null) {
            viewState.getAnwHiaatAmount().setValue(amount);
        } else {
            onMissing.invoke();
        }
    }

    private final void showDetermined(PartnerPensionViewState viewState, PartnerPensionStatus status,
                                      Function0<Unit> otherwise) {
        // A null status is not DETERMINED and goes to otherwise.
        if (PartnerPensionStatus.DETERMINED == status) {
            viewState.getDetermined().setValue(true);
        } else {
            otherwise.invoke();
        }
    }

    private final void showFreeChoice(PartnerPensionViewState viewState, PartnerPensionStatus status,
                                      Function0<Unit> otherwise) {
        // In the chain, otherwise is NoOpHandler, so a status that is neither DETERMINED nor
        // FREE_CHOICE sets nothing.
        if (PartnerPensionStatus.FREE_CHOICE == status) {
            viewState.getFreeChoice().setValue(true);
        } else {
            otherwise.invoke();
        }
    }

    /**
     * There is no fallback here: any status other than FREE_CHOICE, null included, leaves the view
     * state unchanged.
     */
    private final void showAnwHiaatFreeChoice(PartnerPensionViewState viewState, PartnerPensionStatus status) {
        if (PartnerPensionStatus.FREE_CHOICE == status) {
            viewState.getAnwHiaatFreeChoice().setValue(true);
        }
    }

    /**
     * Holds one MutableLiveData for each outcome. Each one starts with no value, so the view state
     * carries only the flags and amounts that a load has actually set.
     */
    public static final class PartnerPensionViewState {

        private MutableLiveData<Boolean> loading = new MutableLiveData<>();

        private MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();

        private MutableLiveData<Boolean> contractNotActive = new MutableLiveData<>();

        /**
         * Set to true when the overview holds no amount and no status in any of its three
         * sections.
         */
        private MutableLiveData<Boolean> noPensionAmounts = new MutableLiveData<>();

        private MutableLiveData<Double> pensionAmount = new MutableLiveData<>();

        private MutableLiveData<Boolean> determined = new MutableLiveData<>();

        private MutableLiveData<Boolean> freeChoice = new MutableLiveData<>();

        private MutableLiveData<Double> temporaryAmount = new MutableLiveData<>();

        private MutableLiveData<Double> anwHiaatAmount = new MutableLiveData<>();

        /**
         * Set only through AnwHiaatStatusHandler, when the anwHiaat amount is null and that
         * section's status is FREE_CHOICE.
         */
        private MutableLiveData<Boolean> anwHiaatFreeChoice = new MutableLiveData<>();

        public final MutableLiveData<Double> getAnwHiaatAmount() {
            return anwHiaatAmount;
        }

        public final MutableLiveData<Boolean> getContractNotActive() {
            return contractNotActive;
        }

        public final MutableLiveData<Boolean> getDetermined() {
            return determined;
        }

        public final MutableLiveData<Boolean> getFreeChoice() {
            return freeChoice;
        }

        public final MutableLiveData<Boolean> getLoading() {
            return loading;
        }

        public final MutableLiveData<Boolean> getNoPensionAmounts() {
            return noPensionAmounts;
        }

        public final MutableLiveData<Double> getPensionAmount() {
            return pensionAmount;
        }

        public final MutableLiveData<Boolean> getLoadFailed() {
            return loadFailed;
        }

        public final MutableLiveData<Double> getTemporaryAmount() {
            return temporaryAmount;
        }

        public final MutableLiveData<Boolean> getAnwHiaatFreeChoice() {
            return anwHiaatFreeChoice;
        }
    }
}
