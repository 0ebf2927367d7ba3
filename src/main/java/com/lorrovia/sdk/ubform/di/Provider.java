/*
 * Wraps a factory that receives a DependencyContainer and caches the first non-null object it
 * returns, so each later get yields that same object whichever container asks. Two providers are
 * equal when their factory functions are equal.
 */
package com.lorrovia.sdk.ubform.di;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class Provider<T> {
    private T instance;
    private final Function1<DependencyContainer, T> create;

    @SuppressWarnings("unchecked")
    public Provider(Function1<? super DependencyContainer, ? extends T> create) {
        this.create = (Function1<DependencyContainer, T>) create;
    }

    // Creates the instance on first use and reuses it afterwards
    public final T get(DependencyContainer component) {
        T result = instance;
        // A null result is not cached, so the factory runs again on the next call.
        if (result == null) {
            result = create.invoke(component);
            instance = result;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Provider) {
                Provider<?> other = (Provider<?>) o;
                if (Objects.equals(create, other.create)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the factory, matching equals.
        Function1<DependencyContainer, T> create = this.create;
        return create != null ? create.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Provider(create=" + create + ")";
    }
}
