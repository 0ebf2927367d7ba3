/*
 * Lets the ViewModelProvider build a fresh SavingsViewModel, returned whatever modelClass is asked
 * for.
 */
package nl.talvenix.app.ui.activity.accounts.savings;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public class SavingsViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public SavingsViewModel create(@NonNull Class modelClass) {
        return new SavingsViewModel();
    }
}
