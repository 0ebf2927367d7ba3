/*
 * Holds the loading state of one investment product's details for a screen and fetches those
 * details through the base class's runWithApi. A caller first gets the LiveData, which starts in
 * LOADING, and then calls loadDetails. The fetch result comes back on the main thread and replaces
 * the state: SUCCESS with the details, or FAILURE with none.
 */
package nl.talvenix.app.ui.activity.accounts.investments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.actions.ui.BaseViewModel;
import nl.talvenix.app.models.products.investments.InvestmentsProductDetails;

public class InvestmentDetailsViewModel extends BaseViewModel {
    private MutableLiveData<ViewState> stateLiveData;

    /**
     * Reads the current state, so getStateLiveData must have run first or the holder is still
     * null. A SUCCESS state is kept and no request is made.
     */
    public void loadDetails(String bankAccountId, String bankAccountNumber) {
        final ViewState state = stateLiveData.getValue();
        switch (state.status) {
            case SUCCESS:
                break;
            case FAILURE:
                // Carries over the earlier details while the retry runs; after a failure these are
                // null.
                stateLiveData.setValue(new ViewState(ViewState.Status.LOADING, state.details));
                // falls through to load again
            case LOADING:
            default:
                runWithApi(apiCache ->
                        apiCache.getInvestmentProduct(bankAccountNumber, bankAccountId).observe().observeOn(AndroidSchedulers.mainThread()).subscribe(
                                details -> stateLiveData.setValue(new ViewState(ViewState.Status.SUCCESS, details)),
                                e -> stateLiveData.setValue(new ViewState(ViewState.Status.FAILURE, null)))
                );
        }
    }

    public static class ViewState {
        public static enum Status {LOADING, SUCCESS, FAILURE}

        @NonNull
        public final Status status;

        @Nullable
        public final InvestmentsProductDetails details;

        public ViewState(@NonNull Status status, @Nullable InvestmentsProductDetails details) {
            this.status = status;
            this.details = details;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public MutableLiveData<ViewState> getStateLiveData() {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
            stateLiveData.setValue(new ViewState(ViewState.Status.LOADING, null));
        }
        return stateLiveData;
    }
}
