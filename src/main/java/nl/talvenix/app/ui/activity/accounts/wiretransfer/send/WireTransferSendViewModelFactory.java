/*
 * Builds a WireTransferSendViewModel with the shared ApiClient instance and returns that type
 * whatever modelClass is requested.
 */
package nl.talvenix.app.ui.activity.accounts.wiretransfer.send;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import nl.talvenix.app.data.api.ApiClient;

public class WireTransferSendViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public WireTransferSendViewModel create(@NonNull Class modelClass) {
        return new WireTransferSendViewModel(ApiClient.getInstance());
    }
}
