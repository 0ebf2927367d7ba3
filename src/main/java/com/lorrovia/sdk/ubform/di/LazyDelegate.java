package com.lorrovia.sdk.ubform.di;

/**
 * Lazy delegate to be used with the dependency injection container.
 *
 * @param <T> Type of the variable.
 */
public final class LazyDelegate<T> {
    private final kotlin.jvm.functions.Function0<T> initializer;

    /**
     * @param initializer Initialise function.
     */
    @SuppressWarnings("unchecked")
    public LazyDelegate(kotlin.jvm.functions.Function0<? extends T> initializer) {
        this.initializer = (kotlin.jvm.functions.Function0<T>) initializer;
    }

    /**
     * Every read calls the initializer again; nothing is cached here.
     */
    public final T getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        return initializer.invoke();
    }
}
