/*
 * Implements createIbanMap for BankDocumentsViewModel. It maps each savings account, keyed by its
 * number passed through stripLeadingZeros, to that account's description and IBAN.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import kotlin.Pair;

import java.util.HashMap;
import java.util.Map;

import nl.talvenix.app.models.overview.ProductOverview;
import nl.talvenix.app.models.overview.SavingsAccount;

public final class SavingsAccountMapper extends BankDocumentsViewModel {
    @Override
    public Map<String, Pair<String, String>> createIbanMap(ProductOverview productOverview) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(productOverview, "contracts");
        Map<String, Pair<String, String>> map = new HashMap<>();
        Iterable<SavingsAccount> savingsAccounts = productOverview.savingsAccounts;
        // If there are no savings accounts, the result is an empty map rather than an error.
        if (savingsAccounts != null) {
            for (SavingsAccount savingsAccount : savingsAccounts) {
                String number = savingsAccount.getNumber();
                if (number == null) {
                    // A null number, description or IBAN becomes an empty string, so neither the
                    // key nor the pair values are ever null.
                    number = "";
                }
                String key = stripLeadingZeros(number);
                String description = savingsAccount.getDescription();
                if (description == null) {
                    description = "";
                }
                String iban = savingsAccount.getIban();
                if (iban == null) {
                    iban = "";
                }
                // HashMap.put replaces an existing entry, so when two accounts produce the same
                // key, only the later account's description and IBAN remain.
                map.put(key, new Pair<>(description, iban));
            }
        }
        return map;
    }
}
