/*
 * Gives the ViewModelProvider a new InvestmentDetailsViewModel whatever modelClass is asked for,
 * since create ignores it.
 */
package nl.talvenix.app.ui.activity.accounts.investments;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public class InvestmentDetailsViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public InvestmentDetailsViewModel create(@NonNull Class modelClass) {
            return new InvestmentDetailsViewModel();
    }
}
