/*
 * Holds the transaction list shown by TransactionsFragment as LiveData of immutable State
 * snapshots. Each snapshot carries a status, the sorted transactions, the sort order and, for
 * range searches, the period strings. Each load method first publishes an interim state based on
 * the previous snapshot. If the same query already succeeded, it finishes at once by re-sorting
 * the cached transactions; otherwise it requests data through runWithApi and publishes SUCCESS or
 * FAILURE from the main thread. The LiveData is created lazily in getState, so getState must be
 * called before either load method, as the fragment does when it starts observing.
 */
package nl.talvenix.app.ui.activity.transactions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.talvenix.app.actions.ui.BaseViewModel;
import nl.talvenix.app.models.Transaction;

public class TransactionsViewModel extends BaseViewModel {

    public enum Status {
        LOADING,
        SUCCESS,
        FAILURE
    }

    /**
     * One snapshot of the screen. periodSet tells the fragment which empty-result message to show,
     * and periodStart and periodEnd hold the searched yyyy-MM-dd strings; they are null for the
     * default list.
     */
    public static class State {
        @NonNull
        public final Status status;

        public final boolean periodSet;

        @NonNull
        public final List<Transaction> transactions;

        @NonNull
        public final SortOrder sortOrder;

        @Nullable
        public final String periodStart;

        @Nullable
        public final String periodEnd;

        public State(
                @NonNull Status status,
                @NonNull SortOrder sortOrder,
                @NonNull List<Transaction> transactions,
                boolean periodSet,
                @Nullable String periodStart,
                @Nullable String periodEnd
        ) {
            this.status = status;
            this.periodSet = periodSet;
            this.transactions = transactions;
            this.sortOrder = sortOrder;
            this.periodStart = periodStart;
            this.periodEnd = periodEnd;
        }
    }

    public enum SortOrder {
        DATE_EARLIEST_FIRST,
        DATE_LATEST_FIRST,
        AMOUNT_LOWEST_FIRST,
        AMOUNT_HIGHEST_FIRST;
    }

    /**
     * Created lazily by getState; the load methods read it directly.
     */
    private MutableLiveData<State> state;

    public void loadTransactions(String savingsAccountId, String savingsAccountNumber, SortOrder sortOrder) {
        State previousState = state.getValue();

        if (
                previousState != null &&
                        previousState.status == Status.SUCCESS
        ) {
            // Leaving a period search needs fresh data. The old period rows stay on screen with
            // their old order while loading, and the request below replaces them.
            if (previousState.periodSet) {
                state.setValue(
                        new State(
                                Status.LOADING,
                                previousState.sortOrder,
                                previousState.transactions,
                                true,
                                previousState.periodStart,
                                previousState.periodEnd
                        )
                );
            } else {
                // The default list has already succeeded, so only the order changed. The cached
                // transactions are re-sorted and published without a network call.
                state.setValue(
                        new State(
                                Status.SUCCESS,
                                sortOrder,
                                sortTransactions(
                                        previousState.transactions,
                                        sortOrder
                                ),
                                false,
                                null,
                                null
                        )
                );
                return;

            }
        } else {
            // With no successful result yet, whether on the first load or after a failure, the
            // screen shows an empty loading state.
            state.setValue(
                    new State(
                            Status.LOADING,
                            sortOrder,
                            Collections.emptyList(),
                            false,
                            null,
                            null
                    )
            );
        }

        // Results are moved to the main thread because LiveData.setValue must be called there. A
        // success publishes the list sorted in the requested order; an error publishes FAILURE
        // with an empty list.
        runWithApi(
                api -> api.getBankTransactions(savingsAccountNumber, savingsAccountId).observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    state.setValue(
                                            new State(
                                                    Status.SUCCESS,
                                                    sortOrder,
                                                    sortTransactions(
                                                            response.getTransactions(),
                                                            sortOrder
                                                    ),
                                                    false,
                                                    null,
                                                    null
                                            )
                                    );
                                },
                                error -> {
                                    state.setValue(
                                            new State(
                                                    Status.FAILURE,
                                                    sortOrder,
                                                    Collections.emptyList(),
                                                    false,
                                                    null,
                                                    null
                                            )
                                    );
                                }
                        )
        );
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public MutableLiveData<State> getState() {
        // Creates the LiveData on first access.
        if (state == null) {
            state = new MutableLiveData<>();
        }
        return state;
    }

    /**
     * Loads transactions between two yyyy-MM-dd dates. The strings are compared with equals to
     * decide whether a cached result can be reused.
     */
    public void loadTransactionsForPeriod(String savingsAccountId, String savingsAccountNumber, SortOrder sortOrder, String formatedFromDate, String formatedToDate) {
        State previousState = state.getValue();

        if (
                previousState == null ||
                        previousState.status != Status.SUCCESS
        ) {
            // With no usable previous result, an empty loading state is shown that is already
            // marked with the new period.
            state.setValue(
                    new State(
                            Status.LOADING,
                            sortOrder,
                            Collections.emptyList(),
                            true,
                            formatedFromDate,
                            formatedToDate
                    )
            );
        } else if (
                previousState.periodSet &&
                        formatedFromDate.equals(previousState.periodStart) &&
                        formatedToDate.equals(previousState.periodEnd)
        ) {
            // The same period as the last successful search, for example "2024-01-01" to
            // "2024-03-05" asked again with a new sort, is re-sorted in memory and the method
            // stops.
            state.setValue(
                    new State(
                            Status.SUCCESS,
                            sortOrder,
                            sortTransactions(
                                    previousState.transactions,
                                    sortOrder
                            ),
                            true,
                            formatedFromDate,
                            formatedToDate
                    )
            );
            return;
        } else {
            // A different period, or a switch from the default list, keeps the previous rows and
            // order on screen while the new period is fetched.
            state.setValue(
                    new State(
                            Status.LOADING,
                            previousState.sortOrder,
                            previousState.transactions,
                            true,
                            formatedFromDate,
                            formatedToDate
                    )
            );
        }

        runWithApi(
                api -> api.getBankTransactionsByPeriod(savingsAccountNumber, savingsAccountId, formatedFromDate, formatedToDate).observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    state.setValue(
                                            new State(
                                                    Status.SUCCESS,
                                                    sortOrder,
                                                    sortTransactions(
                                                            response.getTransactions(),
                                                            sortOrder
                                                    ),
                                                    true,
                                                    formatedFromDate,
                                                    formatedToDate
                                            )
                                    );
                                },
                                error -> {
                                    state.setValue(
                                            new State(
                                                    Status.FAILURE,
                                                    sortOrder,
                                                    Collections.emptyList(),
                                                    true,
                                                    formatedFromDate,
                                                    formatedToDate
                                            )
                                    );
                                }
                        )
        );
    }

    /**
     * Returns a sorted, read-only copy and leaves the input list unchanged, so cached lists inside
     * earlier states stay intact.
     */
    private List<Transaction> sortTransactions(
            @NonNull List<Transaction> transactions,
            @NonNull SortOrder sortOrder
    ) {
        Comparator<Transaction> comparator;
        switch (sortOrder) {
            case DATE_EARLIEST_FIRST:
                // Negating the reversed comparison gives ascending dates, oldest first. The next
                // case negates the forward comparison, giving newest first.
                comparator = (o1, o2) -> -o2.executionDate.compareTo(o1.executionDate);
                break;
            case DATE_LATEST_FIRST:
                comparator = (o1, o2) -> -o1.executionDate.compareTo(o2.executionDate);
                break;
            case AMOUNT_LOWEST_FIRST:
                // Amounts are compared as floats: 5.0, -2.5 and 10.0 sort to -2.5, 5.0, 10.0
                // lowest-first, and the reverse highest-first.
                comparator = (o1, o2) -> Float.compare(o1.amount, o2.amount);
                break;
            case AMOUNT_HIGHEST_FIRST:
                comparator = (o1, o2) -> Float.compare(o2.amount, o1.amount);
                break;
            default:
                throw new IllegalArgumentException();
        }

        List<Transaction> sortedCopy = new ArrayList<>(transactions);
        Collections.sort(sortedCopy, comparator);
        return Collections.unmodifiableList(sortedCopy);
    }
}
