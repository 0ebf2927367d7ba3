package com.lorrovia.sdk.ubform.di;

/**
 * Lazy delegate to be used with the dependency injection container.
 *
 * @param <T> Type of the variable.
 */
public final class LazyDelegate<T> {
    private final h.z.c.a_2<T> initializer;

    /**
     * @param initializer Initialise function.
     */
    @SuppressWarnings("unchecked")
    public LazyDelegate(h.z.c.a_2<? extends T> initializer) {
        this.initializer = (h.z.c.a_2<T>) initializer;
    }

    /**
     * Every read calls the initializer again; nothing is cached here.
     */
    public final T getValue(Object thisRef, h.c0.g_2<?> property) {
        return initializer.invoke();
    }
}
