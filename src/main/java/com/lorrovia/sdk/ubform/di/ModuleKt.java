/*
 * Builds a Module by running the block against a fresh ModuleBuilder, then wrapping the providers
 * the block registered.
 */
package com.lorrovia.sdk.ubform.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModuleKt {
    public static final Module module(Function1<? super ModuleBuilder, Unit> block) {
        ModuleBuilder builder = new ModuleBuilder();
        block.invoke(builder);
        return new Module(builder.getProviders());
    }
}
