/*
 * Keeps the state of the screen where a transfer target and amount are chosen, as a single
 * LiveData of immutable ViewState snapshots. load creates that LiveData once with a LOADING
 * placeholder list. reload fetches the transferable accounts through the API and builds the target
 * list. The selection, amount and message methods replace the whole snapshot with setValue. Those
 * methods read viewState without a null check, so load has to be called before any of them.
 */
package nl.talvenix.app.ui.activity.accounts.transfer.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.BaseViewModel;
import nl.talvenix.app.models.accounts.TransferableBankAccount;
import nl.talvenix.app.models.bank.BankTransferResponse;

public class TargetAccountViewModel extends BaseViewModel {
    /**
     * Used as the starting amount; its scale of 2 means it compares equal to other "0.00" values
     * with BigDecimal.equals.
     */
    @NonNull
    public static final BigDecimal zeroAmount = new BigDecimal("0.00");

    /**
     * Null until load runs for the first time.
     */
    @Nullable
    private MutableLiveData<ViewState> viewState;

    /**
     * Only the first call uses its target argument; later calls return the existing LiveData
     * unchanged, whatever target they pass.
     */
    @NonNull
    public MutableLiveData<ViewState> load(@NonNull TransferTarget target) {
        if (viewState == null) {
            viewState = new MutableLiveData<>();
            // The initial list holds just the default placeholder, which is SELECTED and has no
            // bank account.
            viewState.setValue(new ViewState(ViewState.LoadStatus.LOADING, target, Collections.singletonList(new TargetBankAccount(SelectionState.SELECTED, true, null)), TargetAccountViewModel.zeroAmount, ""));

        }
        return viewState;
    }

    /**
     * This one and the next three mutators copy the current snapshot, change one part, and always
     * set status to SUCCESS.
     */
    public void showMessage(@NonNull String message) {
        @Nullable
        ViewState temp = viewState.getValue();
        viewState.setValue(new ViewState(ViewState.LoadStatus.SUCCESS, temp.target, temp.targets, temp.amount, message));
    }

    public void selectTargetAccount(@NonNull String iban) {
        @Nullable
        ViewState temp = viewState.getValue();
        viewState.setValue(new ViewState(ViewState.LoadStatus.SUCCESS, temp.target, selectAccount(temp.targets, iban), temp.amount, temp.message));
    }

    public void resetSelection() {
        @Nullable
        ViewState temp = viewState.getValue();
        viewState.setValue(new ViewState(ViewState.LoadStatus.SUCCESS, temp.target, selectDefault(temp.targets), temp.amount, temp.message));
    }

    /**
     * Returns early once a SUCCESS state exists, so a fetch only starts from LOADING or FAILURE.
     * The result is observed on the main thread, where LiveData.setValue has to be called. Amount
     * and message are read from the value current at callback time, so edits made while loading
     * are kept. On error the list falls back to the placeholder with status FAILURE.
     */
    public void reload() {
        @Nullable
        ViewState temp = viewState.getValue();
        if (temp.status == ViewState.LoadStatus.SUCCESS) {
            return;
        }
        ViewState loadingState = new ViewState(ViewState.LoadStatus.LOADING, temp.target, Collections.singletonList(new TargetBankAccount(SelectionState.SELECTED, true, null)), temp.amount, temp.message);
        viewState.setValue(loadingState);
        runWithApi(api -> api.getBankTransfer(temp.target.bankAccountNumber, temp.target.bankAccountId).observe().observeOn(AndroidSchedulers.mainThread()).subscribe(bankTransferResponse -> {

            // Merge contra bank accounts and other bank accounts
            ArrayList<TransferableBankAccount> bankAccounts = new ArrayList<>(bankTransferResponse.getBankAccounts());
            bankAccounts.addAll(bankTransferResponse.getContraAccounts());
            viewState.setValue(new ViewState(ViewState.LoadStatus.SUCCESS, loadingState.target, buildTargets(temp.target.iban, bankTransferResponse), viewState.getValue().amount, viewState.getValue().message));
        }, error -> viewState.setValue(new ViewState(ViewState.LoadStatus.FAILURE, loadingState.target, Collections.singletonList(new TargetBankAccount(SelectionState.SELECTED, true, null)), viewState.getValue().amount, viewState.getValue().message))));
    }

    /**
     * Joins the two parts with a dot before parsing. For example, "12" and "5" give 12.5 (scale
     * 1), while "12" and "50" give 12.50. Text that BigDecimal cannot parse throws
     * NumberFormatException.
     */
    public void setAmount(@NonNull String wholeEditedNumber, @NonNull String decimalEditedNumber) {
        @Nullable
        ViewState temp = viewState.getValue();
        String amountStr = String.format("%s.%s", wholeEditedNumber, decimalEditedNumber);
        BigDecimal amount = new BigDecimal(amountStr);
        viewState.setValue(new ViewState(ViewState.LoadStatus.SUCCESS, temp.target, temp.targets, amount, temp.message));
    }

    /**
     * Puts the placeholder first, as SELECTED, followed by the bank accounts and then the contra
     * accounts, dropping any account whose IBAN equals the source IBAN. For example, three
     * accounts of which one is the source give three entries: the placeholder plus two. The
     * returned list is unmodifiable.
     */
    @NonNull
    private static List<TargetBankAccount> buildTargets(@NonNull String sourceIban, @NonNull BankTransferResponse response) {
        List<TransferableBankAccount> accounts = new ArrayList<>(response.getBankAccounts());
        accounts.addAll(response.getContraAccounts());
        List<TargetBankAccount> targets = new ArrayList<>(accounts.size());
        targets.add(new TargetBankAccount(SelectionState.SELECTED, true, null));
        for (TransferableBankAccount bankAccount : accounts) {
            if (!bankAccount.getIban().equals(sourceIban)) {
                targets.add(new TargetBankAccount(SelectionState.NOT_SELECTED, false, bankAccount));
            }
        }

        return Collections.unmodifiableList(targets);
    }

    /**
     * Selects the placeholder again and marks every real account NOT_SELECTED; any HIDDEN entry
     * also comes back as NOT_SELECTED.
     */
    @NonNull
    private static List<TargetBankAccount> selectDefault(@NonNull List<TargetBankAccount> current) {
        List<TargetBankAccount> targets = new ArrayList<>(current.size());
        targets.add(new TargetBankAccount(SelectionState.SELECTED, true, null));
        for (TargetBankAccount target : current) {
            if (!target.isDefault) {
                targets.add(new TargetBankAccount(SelectionState.NOT_SELECTED, false, target.bankAccount));
            }
        }

        return Collections.unmodifiableList(targets);
    }

    /**
     * Deselects the placeholder and selects every real account whose IBAN matches. If nothing
     * matches, no entry is selected and getSelectedIndex then returns 0. If two accounts share the
     * IBAN, both are selected and getSelectedTarget returns the first.
     */
    @NonNull
    private static List<TargetBankAccount> selectAccount(@NonNull List<TargetBankAccount> current, @NonNull String iban) {
        List<TargetBankAccount> targets = new ArrayList<>(current.size());
        targets.add(new TargetBankAccount(SelectionState.NOT_SELECTED, true, null));
        for (TargetBankAccount target : current) {
            if (target.isDefault) {
                continue;
            }
            if (iban.equals(target.getIban())) {
                targets.add(new TargetBankAccount(SelectionState.SELECTED, false, target.bankAccount));
            } else {
                targets.add(new TargetBankAccount(SelectionState.NOT_SELECTED, false, target.bankAccount));
            }
        }

        return Collections.unmodifiableList(targets);
    }

    /**
     * One row of the target list. The default placeholder has a null bankAccount, so getLabel and
     * getIban may only be called on entries where isDefault is false.
     */
    public static class TargetBankAccount {
        @NonNull
        public final SelectionState state;
        public final boolean isDefault; // If this is a default item
        @Nullable
        public final TransferableBankAccount bankAccount;

        @NonNull
        public String getLabel() {
            // Formats the label as the spaced IBAN and the description joined by " - ".
            return String.format("%s - %s", AppUtils.insertSpaces(bankAccount.getIban()), bankAccount.getDescription());
        }

        @NonNull
        public String getIban() {
            return bankAccount.getIban();
        }

        public TargetBankAccount(@NonNull SelectionState state, boolean isDefaultItem, @Nullable TransferableBankAccount bankAccount) {
            this.state = state;
            this.isDefault = isDefaultItem;
            this.bankAccount = bankAccount;
        }

        /**
         * Two entries are equal when their state, default flag and bank account are equal;
         * ViewState.equals relies on this through List.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || TargetBankAccount.class != o.getClass()) return false;

            TargetBankAccount that = (TargetBankAccount) o;

            if (isDefault != that.isDefault) return false;
            if (state != that.state) return false;
            return bankAccount != null ? bankAccount.equals(that.bankAccount) : that.bankAccount == null;

        }

        @Override
        public String toString() {
            return "TargetBankAccount{" +
                    "state=" + state +
                    ", isDefaultItem=" + isDefault +
                    ", bankAccount=" + bankAccount +
                    '}';
        }
    }

    /**
     * A snapshot published through the LiveData; each change replaces the whole object rather than
     * mutating it.
     */
    public static class ViewState {
        public enum LoadStatus {
            LOADING,
            SUCCESS,
            FAILURE
        }

        @NonNull
        public final LoadStatus status;
        @NonNull
        public final TransferTarget target;
        @NonNull
        public final List<TargetBankAccount> targets;
        @NonNull
        public final BigDecimal amount;
        @NonNull
        public String message;

        public ViewState(@NonNull LoadStatus status,
                  @NonNull TransferTarget target,
                  @NonNull List<TargetBankAccount> targets,
                  @NonNull BigDecimal amount,
                  @NonNull String message) {
            this.status = status;
            this.target = target;
            this.targets = targets;
            this.amount = amount;
            this.message = message;
        }

        /**
         * Returns the first real account that is SELECTED and throws when there is none, so check
         * hasSelectedTarget first.
         */
        @NonNull
        public TargetBankAccount getSelectedTarget() {
            for (TargetBankAccount target : targets) {
                if (!target.isDefault && target.state == SelectionState.SELECTED) {
                    return target;
                }
            }
            throw new IllegalStateException("No selected target account");
        }

        /**
         * Includes the placeholder, which sits at index 0. Returning 0 when nothing is selected
         * therefore points at the placeholder position.
         */
        public int getSelectedIndex() {
            for (int i = 0; i < targets.size(); i++) {
                if (targets.get(i).state == SelectionState.SELECTED) {
                    return i;
                }
            }

            return 0;
        }

        public boolean hasSelectedTarget() {
            for (TargetBankAccount target : targets) {
                if (!target.isDefault && target.state == SelectionState.SELECTED) {
                    return true;
                }
            }

            return false;
        }

        /**
         * True only when a real account is selected, the amount is above zero and that account's
         * IBAN differs from the source IBAN. For example, an amount of 0.00 always gives false.
         */
        public boolean isTargetChanged() {
            boolean targetSelected = hasSelectedTarget();
            boolean zeroAmount = amount.compareTo(BigDecimal.ZERO) <= 0;
            if (targetSelected && !zeroAmount) {
                return !target.iban.equals(getSelectedTarget().getIban());
            }

            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ViewState.class != o.getClass()) return false;

            ViewState viewState = (ViewState) o;

            if (status != viewState.status) return false;
            if (!target.equals(viewState.target)) return false;
            if (!targets.equals(viewState.targets)) return false;
            if (!amount.equals(viewState.amount)) return false;
            return message.equals(viewState.message);

        }
    }

    public enum SelectionState {
        NOT_SELECTED,
        SELECTED,
        HIDDEN
    }
}
