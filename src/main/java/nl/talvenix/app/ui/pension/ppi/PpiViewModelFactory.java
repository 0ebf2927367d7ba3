/*
 * Builds the PPI pension view model around the shared repository, whichever class is requested.
 */
package nl.talvenix.app.ui.pension.ppi;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public class PpiViewModelFactory implements ViewModelProvider.Factory
{
  private final PpiPensionRepository repository = PpiPensionRepository.getInstance();

  @Override
  @NonNull public PpiPensionViewModel create(@NonNull Class modelClass)
  {
    // modelClass is ignored; each call returns a new PpiPensionViewModel on the singleton
    // repository.
    return new PpiPensionViewModel(repository);
  }
}
