package com.lorrovia.sdk.ubform.di;

import java.util.HashMap;
import java.util.Map;

/** The providers of one module, by the class they provide. */
public final class Module extends HashMap<Class<?>, Provider<?>> {
    public Module(Map<Class<?>, Provider<?>> providers) {
        super(providers);
    }
}
