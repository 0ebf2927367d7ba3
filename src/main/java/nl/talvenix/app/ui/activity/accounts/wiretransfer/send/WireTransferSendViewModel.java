/*
 * Holds the state of a two-step wire transfer, send and then confirm, in a single MutableLiveData
 * that the fragment observes. startTransfer creates that LiveData once with SEND_PROGRESS. send
 * submits the transfer with an internal declaration for internal targets or an external one
 * otherwise, and stores the returned transaction id on success; confirm then uses that id. Each
 * step publishes a new immutable WireTransferSendState that copies the unchanged transfer details,
 * and errors carry a message resource id from ApiException or -1. send and confirm read
 * state.getValue(), so startTransfer must be called first.
 */
package nl.talvenix.app.ui.activity.accounts.wiretransfer.send;

import static nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendViewModel.WireTransferSendState.SendStatus.WIRE_TRANSFER_CONFIRMATION_ERROR;
import static nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendViewModel.WireTransferSendState.SendStatus.WIRE_TRANSFER_CONFIRMATION_PROGRESS;
import static nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendViewModel.WireTransferSendState.SendStatus.WIRE_TRANSFER_CONFIRMATION_SUCCESS;
import static nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendViewModel.WireTransferSendState.SendStatus.WIRE_TRANSFER_SEND_ERROR;
import static nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendViewModel.WireTransferSendState.SendStatus.WIRE_TRANSFER_SEND_PROGRESS;
import static nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendViewModel.WireTransferSendState.SendStatus.WIRE_TRANSFER_SEND_SUCCESS;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.network.api.ApiException;
import nl.talvenix.app.actions.ui.BaseViewModel;
import nl.talvenix.app.data.api.ApiClient;
import nl.talvenix.app.models.accounts.AccountBalance;
import nl.talvenix.app.models.accounts.TransferableBankAccount;
import nl.talvenix.app.models.api.response.SavingsBalanceResponse;
import nl.talvenix.app.models.wires.TransferConfirmation;
import nl.talvenix.app.models.wires.TransferDeclarationExternal;
import nl.talvenix.app.models.wires.TransferDeclarationInternal;
import nl.talvenix.app.ui.activity.accounts.transfer.target.TransferTarget;

import org.json.JSONException;

public class WireTransferSendViewModel extends BaseViewModel {

    private final ApiClient api;

    /**
     * Created lazily by startTransfer and kept for the view model's lifetime, so it outlives the
     * fragment's view.
     */
    private MutableLiveData<WireTransferSendState> state;

    public WireTransferSendViewModel(ApiClient api) {
        this.api = api;
    }

    /**
     * An immutable snapshot of one step; transactionId stays null until a send succeeds, and
     * errorCode is -1 unless the error came from an ApiException.
     */
    public static class WireTransferSendState {

        public enum SendStatus {
            WIRE_TRANSFER_SEND_PROGRESS, WIRE_TRANSFER_SEND_SUCCESS, WIRE_TRANSFER_SEND_ERROR, WIRE_TRANSFER_CONFIRMATION_PROGRESS, WIRE_TRANSFER_CONFIRMATION_ERROR, WIRE_TRANSFER_CONFIRMATION_SUCCESS
        }

        @NonNull
        public final SendStatus status;
        @NonNull
        public final TransferTarget sourceAccount;
        @NonNull
        public final TransferableBankAccount targetAccount;
        @NonNull
        public final BigDecimal amount;
        @NonNull
        public final String remarks;
        @Nullable
        public final String transactionId;
        public final int errorCode;

        public WireTransferSendState(@NonNull SendStatus status, @NonNull TransferTarget sourceAccount, @NonNull TransferableBankAccount targetAccount,
            @NonNull BigDecimal amount, @NonNull String remarks, @Nullable String transactionId) {
            // Defaults errorCode to -1, meaning no message resource id is available.
            this(status, sourceAccount, targetAccount, amount, remarks, transactionId, -1);
        }

        public WireTransferSendState(@NonNull SendStatus status, @NonNull TransferTarget sourceAccount, @NonNull TransferableBankAccount targetAccount,
            @NonNull BigDecimal amount, @NonNull String remarks, @Nullable String transactionId, @Nullable int errorCode) {
            this.status = status;
            this.sourceAccount = sourceAccount;
            this.targetAccount = targetAccount;
            this.amount = amount;
            this.remarks = remarks;
            this.transactionId = transactionId;
            this.errorCode = errorCode;
        }

        /**
         * Equality compares every field except errorCode, so two states that differ only in their
         * error code are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || WireTransferSendState.class != o.getClass())
                return false;

            WireTransferSendState that = (WireTransferSendState) o;

            return status == that.status && sourceAccount.equals(that.sourceAccount) && targetAccount.equals(that.targetAccount) && amount.equals(
                that.amount) && remarks.equals(that.remarks) && (transactionId != null ? transactionId.equals(that.transactionId) : that.transactionId == null);
        }
    }


    public MutableLiveData<WireTransferSendState> startTransfer(@NonNull TransferTarget sourceAccount,
        @NonNull TransferableBankAccount targetAccount, @NonNull BigDecimal amount, @NonNull String remarks) {
        // A second call, for example after the fragment is recreated, ignores its arguments and
        // returns the existing state unchanged.
        if (state == null) {
            state = new MutableLiveData<>();
            state.setValue(new WireTransferSendState(WIRE_TRANSFER_SEND_PROGRESS, sourceAccount, targetAccount, amount, remarks, null));
        }
        return state;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Confirms the transfer that send created, publishing CONFIRMATION_PROGRESS and then
     * CONFIRMATION_SUCCESS or CONFIRMATION_ERROR.
     */
    public void confirm() {
        WireTransferSendState current = state.getValue();
        String transactionId = current.transactionId;

        // Without a transaction id there is nothing to confirm, for example when the button is
        // tapped before the send succeeded, so this reports CONFIRMATION_ERROR with errorCode -1
        // and makes no request.
        if (transactionId == null) {
            state.setValue(new WireTransferSendState(WIRE_TRANSFER_CONFIRMATION_ERROR, current.sourceAccount,
                current.targetAccount, current.amount, current.remarks, transactionId));
            return;

        }

        state.setValue(
            new WireTransferSendState(WIRE_TRANSFER_CONFIRMATION_PROGRESS, current.sourceAccount, current.targetAccount,
                current.amount, current.remarks, transactionId));
        // The request and its callbacks use the details captured in current; results are observed
        // on the main thread because LiveData.setValue must be called there.
        runWithApi(c -> c.confirmTransfer(current.sourceAccount.bankAccountNumber,
            new TransferConfirmation(current.transactionId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                state.setValue(
                    new WireTransferSendState(WIRE_TRANSFER_CONFIRMATION_SUCCESS, current.sourceAccount,
                        current.targetAccount, current.amount, current.remarks, current.transactionId));
            }, error -> {
                state.setValue(new WireTransferSendState(WIRE_TRANSFER_CONFIRMATION_ERROR, current.sourceAccount,
                    current.targetAccount, current.amount, current.remarks, current.transactionId, error instanceof ApiException ? ((ApiException) error).error.getMessageResId() : -1));
            }));
    }

    /**
     * Submits the transfer once; the early return below skips the request when a transaction id is
     * already known, so a repeated call does not create a second transfer.
     */
    public void send() {
        WireTransferSendState current = state.getValue();

        if (current.transactionId != null) {
            return;
        }

        // Publishes SEND_PROGRESS before the request so that the fragment shows the progress
        // overlay.
        state.setValue(
            new WireTransferSendState(WIRE_TRANSFER_SEND_PROGRESS, current.sourceAccount, current.targetAccount,
                current.amount, current.remarks, null));

        try {
            // keeps the JSONException handler below legal for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // For an internal target, the savings balance is fetched first so the declaration can
            // name the matching account id; flatMap chains the submit call so that it runs only
            // after that lookup.
            if (current.targetAccount.isInternal()) {
                runWithApi(c -> c.getSavingsBalance().observe()
                    .map(savings -> findAccountId(current.targetAccount, savings)).flatMap(accountId -> {
                        TransferDeclarationInternal declaration =
                            createInternalDeclaration(current.targetAccount, accountId, current.amount, current.remarks);
                        return c.submitInternalTransfer(current.sourceAccount.bankAccountNumber,
                            current.sourceAccount.balanceId, declaration);
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The response id becomes the transactionId that confirm needs later.
                        state.setValue(new WireTransferSendState(WIRE_TRANSFER_SEND_SUCCESS, current.sourceAccount, current.targetAccount, current.amount, current.remarks, response.getId()));
                    }, error -> {
                        // A failed send leaves the transaction id null and carries the
                        // ApiException's message resource id, or -1 for any other error; the
                        // fragment passes it to the host's result screen.
                        state.setValue(new WireTransferSendState(WIRE_TRANSFER_SEND_ERROR, current.sourceAccount,
                            current.targetAccount, current.amount, current.remarks, null, error instanceof ApiException ? ((ApiException) error).error.getMessageResId() : -1));
                    }));
            } else {
                // External targets need no lookup: the declaration is built from the target's
                // holder name, BIC and IBAN and submitted directly.
                TransferDeclarationExternal declaration =
                    createExternalDeclaration(current.targetAccount, current.amount, current.remarks);
                runWithApi(c -> c.submitExternalTransfer(current.sourceAccount.bankAccountNumber,
                    current.sourceAccount.balanceId, declaration).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        state.setValue(new WireTransferSendState(WIRE_TRANSFER_SEND_SUCCESS, current.sourceAccount, current.targetAccount, current.amount, current.remarks, response.getId()));
                    }, error -> {
                        state.setValue(
                            new WireTransferSendState(WIRE_TRANSFER_SEND_ERROR, current.sourceAccount,
                                current.targetAccount, current.amount, current.remarks, null, error instanceof ApiException ? ((ApiException) error).error.getMessageResId(): -1));
                    }));
            }
        } catch (JSONException e) {
            state.setValue(
                new WireTransferSendState(WIRE_TRANSFER_SEND_ERROR, current.sourceAccount, current.targetAccount,
                    current.amount, current.remarks, null));
        }
    }

    // Looks up the id of the investment or savings account with the target IBAN, else the target's own id.
    private String findAccountId(TransferableBankAccount targetAccount, SavingsBalanceResponse savings) {
        // Investment accounts are searched before savings accounts, so an IBAN present in both
        // lists resolves to the investment account's id, and a null list is skipped. Example: a
        // target IBAN that matches the second savings entry and no investment entry returns that
        // savings entry's id.
        String targetIban = targetAccount.getIban();
        if (savings.getInvestmentAccounts() != null) {
            for (AccountBalance investmentAccount : savings.getInvestmentAccounts()) {
                if (targetIban.equals(investmentAccount.getIban())) {
                    return investmentAccount.getId();
                }
            }
        }

        if (savings.getSavingsAccounts() != null) {
            for (AccountBalance savingsAccount : savings.getSavingsAccounts()) {
                if (targetIban.equals(savingsAccount.getIban())) {
                    return savingsAccount.getId();
                }
            }
        }

        // Fallback for when no balance entry has the target IBAN, including when both lists are
        // null.
        return targetAccount.getId();
    }

    /**
     * The amount is sent as its BigDecimal string, so 12.50 becomes "12.50"; the declaration pairs
     * the account id from findAccountId with the target IBAN.
     */
    private TransferDeclarationInternal createInternalDeclaration(TransferableBankAccount targetAccount,
        String accountId, BigDecimal amount, String remarks) {

        // The execution date (today) comes from the API client.
        return new TransferDeclarationInternal(amount.toString(), api.getCurrentDate(), remarks, accountId, targetAccount.getIban());
    }

    /**
     * Uses the same amount and date as the internal declaration but identifies the recipient by
     * holder name, BIC and IBAN instead of an account id.
     */
    private TransferDeclarationExternal createExternalDeclaration(TransferableBankAccount targetAccount,
        BigDecimal amount, String remarks) {
        return new TransferDeclarationExternal(amount.toString(),
            api.getCurrentDate(), remarks, targetAccount.getAccountHolderName(), targetAccount.getBic(), targetAccount.getIban());
    }

}
