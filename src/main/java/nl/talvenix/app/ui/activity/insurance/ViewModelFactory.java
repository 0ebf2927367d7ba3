/*
 * Builds view models for the insurance details screen: create ignores the requested class and
 * always returns a LifeInsuranceViewModel backed by a new LifeInsuranceDetailsLoader, so the
 * factory fits only requests for that class.
 */
package nl.talvenix.app.ui.activity.insurance;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    ViewModelFactory() {
    }

    @NotNull
    @Override
    @SuppressWarnings("unchecked")
    public <V extends ViewModel> V create(@NotNull Class<V> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        return (V) new LifeInsuranceViewModel(new LifeInsuranceDetailsLoader());
    }
}
