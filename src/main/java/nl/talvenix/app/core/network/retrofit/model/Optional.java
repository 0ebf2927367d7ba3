package nl.talvenix.app.core.network.retrofit.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Container object which may or may not contain a non-null value.
 * If a value is present, {@code hasValue()} will return {@code true} and
 * {@code get()} will return the value.
 *
 * @param <T> the type of value
 */
public class Optional<T> {

    /**
     * Public and final, so callers may read it directly and skip get(). Callers that do so must
     * handle null themselves.
     */
    @Nullable
    public final T optionalValue;

    /**
     * This is not java.util.Optional and has no empty() factory. An empty instance is made with
     * new Optional<>(null).
     */
    public Optional(@Nullable T value) {
        this.optionalValue = value;
    }

    /**
     * If a value is present in this {@code Optional}, returns the value,
     *  otherwise throws {@link NullPointerException}.
     *
     * @return the non-null value held by this {@code Optional}
     * @see Optional#hasValue()
     */
    @NonNull
    public T get() {
        // Throws instead of returning null so the @NonNull contract holds; check hasValue() first.
        if (optionalValue == null) {
            throw new NullPointerException();
        }
        return optionalValue;
    }

    /**
     * Return {@code true} if there is a value present, otherwise {@code false}.
     *
     * @return {@code true} if there is a value present, otherwise {@code false}
     */
    public boolean hasValue() {
        return optionalValue != null;
    }
}
