/*
 * Gives ViewModelProvider a new TransactionsViewModel, whatever class is requested.
 */
package nl.talvenix.app.ui.activity.transactions;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public class TransactionsViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public TransactionsViewModel create(@NonNull Class modelClass) {
        return new TransactionsViewModel();
    }
}
