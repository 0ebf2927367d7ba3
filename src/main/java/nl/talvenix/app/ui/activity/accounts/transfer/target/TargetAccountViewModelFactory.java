/*
 * Always returns a new TargetAccountViewModel, whatever class the ViewModelProvider asks for.
 */
package nl.talvenix.app.ui.activity.accounts.transfer.target;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public class TargetAccountViewModelFactory implements ViewModelProvider.Factory {
    @Override
    @NonNull
    public TargetAccountViewModel create(@NonNull Class modelClass) {
        return new TargetAccountViewModel();
    }
}
