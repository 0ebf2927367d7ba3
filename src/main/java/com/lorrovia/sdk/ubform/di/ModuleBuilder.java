/*
 * Collects class-to-Provider mappings in a mutable map that module() wraps into a Module.
 */
package com.lorrovia.sdk.ubform.di;

import java.util.HashMap;
import java.util.Map;

public final class ModuleBuilder {
    private final Map<Class<?>, Provider<?>> providers = new HashMap<>();

    public final Map<Class<?>, Provider<?>> getProviders() {
        return providers;
    }
}
