/*
 * Supplies the serializer lookup map that JsonKt builds lazily: a no-argument Kotlin function
 * object whose invoke pairs FormModel with FormSerializer and TargetingOptionsModel with
 * TargetingOptionsSerializer. A single shared instance is created in the static initializer and
 * passed to LazyKt.lazy.
 */
package com.lorrovia.sdk.ubform.flow.ext;

import com.lorrovia.sdk.ubform.eventengine.TargetingOptionsModel;
import com.lorrovia.sdk.ubform.net.serializer.FormSerializer;
import com.lorrovia.sdk.ubform.net.serializer.Serializer;
import com.lorrovia.sdk.ubform.net.serializer.TargetingOptionsSerializer;
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.Map;

final class NetworkMapInitializer extends Lambda<Map<KClass<?>, ? extends Serializer<?>>> implements Function0<Map<KClass<?>, ? extends Serializer<?>>> {

    public static final NetworkMapInitializer INSTANCE;

    @Override
    @SuppressWarnings("unchecked")
    public final Map<KClass<?>, Serializer<?>> invoke() {
        // Keys are KClass objects, so lookups must use the Kotlin class for the model, not the
        // Java Class.
        Pair[] pairs = new Pair[] {TuplesKt.to(Reflection.getOrCreateKotlinClass(FormModel.class), FormSerializer.INSTANCE), TuplesKt.to(Reflection.getOrCreateKotlinClass(TargetingOptionsModel.class), TargetingOptionsSerializer.INSTANCE)};
        return MapsKt.mapOf(pairs);
    }

    NetworkMapInitializer() {
        // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
        super(0);
    }

    static {
        NetworkMapInitializer instance = new NetworkMapInitializer();
        INSTANCE = instance;
    }
}
