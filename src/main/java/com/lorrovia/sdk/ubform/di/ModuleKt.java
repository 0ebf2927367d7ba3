package com.lorrovia.sdk.ubform.di;

import h.s;
import h.z.c.l_2;

public final class ModuleKt {
    /**
     * The module wraps the map the block filled while it ran.
     */
    public static final Module module(l_2<? super ModuleBuilder, s> block) {
        ModuleBuilder builder = new ModuleBuilder();
        block.invoke(builder);
        return new Module(builder.getProviders());
    }
}
