package nl.talvenix.app.models.api.response;

import androidx.annotation.Nullable;

import java.util.List;

import nl.talvenix.app.models.accounts.AccountBalance;

/**
 * This model captures the savings balance response
 */
public class SavingsBalanceResponse {
    /**
     * This list holds the saving account for the current user
     */
    @Nullable
    private List<AccountBalance> savingsAccounts;

    /**
     * This list holds the investment accounts for the current user
     */
    @Nullable
    private List<AccountBalance> investmentAccounts;

    /**
     * Investment accounts share the AccountBalance shape used for savings accounts. The list may
     * be null, so check before iterating.
     */
    @Nullable
    public List<AccountBalance> getInvestmentAccounts() {
        return investmentAccounts;
    }

    /**
     * Gets a list of savings accounts of the current user
     */
    @Nullable
    public List<AccountBalance> getSavingsAccounts() {
        return savingsAccounts;
    }
}
