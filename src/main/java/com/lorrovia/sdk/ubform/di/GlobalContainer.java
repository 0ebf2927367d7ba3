/*
 * Exposes a process-wide DependencyContainer through the INSTANCE singleton, falling back to the
 * container held by SdkInternals whenever the static field is null.
 */
package com.lorrovia.sdk.ubform.di;

import com.lorrovia.sdk.ubform.SdkInternals;

public final class GlobalContainer {

    private static DependencyContainer container;
    public static final GlobalContainer INSTANCE = new GlobalContainer();

    private GlobalContainer() {
    }

    public final DependencyContainer getInstance() {
        DependencyContainer current = container;
        return current == null ? SdkInternals.Companion.getInstance().getContainer() : current;
    }
}
