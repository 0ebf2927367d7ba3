/*
 * Resolves objects by class from a map of Provider instances merged from the given modules,
 * checking the parent container first when one is set. resolve throws IllegalStateException for a
 * class with no provider, while get returns null. Both pass this container to the provider, so a
 * provider found in the parent still builds its dependencies through the child that asked.
 */
package com.lorrovia.sdk.ubform.di;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DependencyContainer {

    /**
     * Internal Communication
     */

    private final DependencyContainer parent;
    private final Map<Class<?>, Provider<?>> providers;

    public DependencyContainer(List<Module> modules, DependencyContainer parent) {
        this.parent = parent;

        HashMap<Class<?>, Provider<?>> map = new HashMap<>();

        for (Module module : modules) {
            // Modules are merged in list order, so a class defined in several modules keeps the
            // provider from the last one.
            map.putAll(module);
        }
        providers = map;
    }

    public DependencyContainer(List<Module> modules) {
        this(modules, null);
    }

    public static Object resolve(DependencyContainer container, Class<?> clazz) {
        return container.instantiate(clazz);
    }

    private <T> T instantiate(Class<T> clazz) {
        return requireProvider(clazz).get(this);
    }

    private <T> Provider<T> requireProvider(Class<T> clazz) {
        Provider<T> provider = findProvider(clazz);
        if (provider == null) {
            throw new IllegalStateException("No definition found for " + clazz.getSimpleName());
        }
        return provider;
    }

    // The parent container takes precedence over this container's own providers
    @SuppressWarnings("unchecked")
    private <T> Provider<T> findProvider(Class<T> clazz) {
        if (parent != null) {
            Provider<T> provider = parent.findProvider(clazz);
            if (provider != null) {
                return provider;
            }
        }
        Object provider = providers.get(clazz);
        return provider instanceof Provider ? (Provider<T>) provider : null;
    }

    /**
     * External Communication
     */

    public final <T> T get(Class<T> clazz) {
        Provider<T> provider = findProvider(clazz);
        return provider != null ? provider.get(this) : null;
    }
}
