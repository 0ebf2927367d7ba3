package nl.talvenix.app.models.accounts;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * This model captures a single account balance. Not every field is set for every kind of account.
 */
public class AccountBalance {
    /**
     * The balance of the account
     */
    private String balance;

    /**
     * The deposit accounts linked to this account
     */
    @Nullable
    private List<AccountBalance> depositAccount;

    /**
     * The iban of the account
     */
    private String iban;

    /**
     * The identifier of this account
     */
    private String id;

    /**
     * The account number
     */
    private String number;
    /**
     * The identifier of the securities account linked
     * to this investment
     */
    @Nullable
    private String securitiesAccountId;

    /**
     * Balance is kept as text; no parsing or currency handling happens here.
     */
    public String getBalance() {
        return balance;
    }

    /**
     * Linked deposit accounts use this same type, so the structure can nest. The list may be null
     * rather than empty.
     */
    @Nullable
    public List<AccountBalance> getDepositAccount() {
        return depositAccount;
    }

    public String getIban() {
        return iban;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    @Nullable
    public String getSecuritiesAccountId() {
        return securitiesAccountId;
    }
}
