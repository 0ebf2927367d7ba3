/*
 * Hands one prebuilt view model to the lifecycle framework; every successful create call returns
 * that same instance.
 */
package nl.talvenix.app.faq;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class FaqViewModelFactory implements ViewModelProvider.Factory {
    private final ViewModel viewModel;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        // Accepts any requested class the instance is assignable to, so FaqViewModel.class or
        // ViewModel.class both return it; other classes throw IllegalArgumentException.
        if (modelClass.isAssignableFrom(this.viewModel.getClass())) {
            return (T) this.viewModel;
        } else {
            throw new IllegalArgumentException("Unknown class name");
        }
    }

    public FaqViewModelFactory(ViewModel viewModel) {
        Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");
        this.viewModel = viewModel;
    }
}
