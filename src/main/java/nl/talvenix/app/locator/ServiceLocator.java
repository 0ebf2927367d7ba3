/*
 * Maps each registered class to a factory and returns that factory's result on lookup. The
 * configuration consumer runs once, inside the constructor. register wraps a single instance in a
 * factory that always returns it, while registerFactory stores the factory as given, so get may
 * build a new object on each call.
 */
package nl.talvenix.app.locator;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's shared objects: instances registered once, or made by a factory on each
 * request.
 */
public class ServiceLocator {

    public interface Factory<T> {
        T create();
    }

    public interface Registry {
        <T> void register(Class<T> type, T instance);

        <T> void registerFactory(Class<T> type, Factory<T> factory);
    }

    /**
     * Registering the same class again replaces the earlier entry, because HashMap.put overwrites.
     */
    private final Map<Class<?>, Factory<?>> factories = new HashMap<>();

    public ServiceLocator(java.util.function.Consumer<Registry> configuration) {
        configuration.accept(new Registry() {
            @Override
            public <T> void register(Class<T> type, T instance) {
                factories.put(type, () -> instance);
            }

            @Override
            public <T> void registerFactory(Class<T> type, Factory<T> factory) {
                factories.put(type, factory);
            }
        });
    }

    public <T> T get(Class<T> type) {
        Factory<?> factory = factories.get(type);
        if (factory == null) {
            // A type that was never registered fails here instead of returning null.
            throw new IllegalArgumentException("Nothing registered for " + type.getName());
        }
        return type.cast(factory.create());
    }
}
