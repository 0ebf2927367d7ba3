/*
 * Tracks the loading of one savings product's details as a LiveData of status plus details,
 * fetching them through the base class's runWithApi. The holder is created lazily in LOADING.
 * loadDetails then moves it to SUCCESS with the fetched details, or to FAILURE with none.
 */
package nl.talvenix.app.ui.activity.accounts.savings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.actions.ui.BaseViewModel;
import nl.talvenix.app.models.products.savings.SavingsProductDetails;

public class SavingsViewModel extends BaseViewModel {
    private MutableLiveData<ViewState> stateLiveData;

    /**
     * Reads the current state, so the holder must exist first. SUCCESS skips the fetch; FAILURE
     * resets to LOADING and falls through to retry.
     */
    public void loadDetails(String bankAccountId, String bankAccountNumber) {
        final ViewState state = stateLiveData.getValue();
        switch (state.status) {
            case SUCCESS:
                break;
            case FAILURE:
                stateLiveData.setValue(new ViewState(ViewState.Status.LOADING, state.details));
                // falls through to load again
            case LOADING:
            default:
                // observeOn moves the callbacks to the main thread, where LiveData.setValue has to
                // be called.
                runWithApi(apiCache ->
                        apiCache.getSavingsProduct(bankAccountNumber, bankAccountId).observe().observeOn(AndroidSchedulers.mainThread()).subscribe(
                        details -> stateLiveData.setValue(new ViewState(ViewState.Status.SUCCESS, details)),
                        e -> stateLiveData.setValue(new ViewState(ViewState.Status.FAILURE, null))));
        }
    }

    public static class ViewState {
        public static enum Status {LOADING, SUCCESS, FAILURE}

        @NonNull
        public final Status status;

        @Nullable
        public final SavingsProductDetails details;

        public ViewState(@NonNull Status status, @Nullable SavingsProductDetails details) {
            this.status = status;
            this.details = details;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public MutableLiveData<ViewState> getStateLiveData() {
        // Created on first access in LOADING, so the first loadDetails call fetches.
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
            stateLiveData.setValue(new ViewState(ViewState.Status.LOADING, null));
        }
        return stateLiveData;
    }
}
