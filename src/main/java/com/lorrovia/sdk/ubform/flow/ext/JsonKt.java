/*
 * Small helpers for org.json lookups that return null instead of throwing, plus a lazily built map
 * from model classes to their serializers. The map is produced once by NetworkMapInitializer on
 * the first call to getTypeMap.
 */
package com.lorrovia.sdk.ubform.flow.ext;

import com.lorrovia.sdk.ubform.net.serializer.Serializer;
import com.lorrovia.sdk.ubform.util.UbLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.reflect.KClass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonKt {

    /**
     * Kotlin's lazy runs the initializer once, on first access, and caches the map.
     */
    private static final Lazy typeMap = LazyKt.lazy(NetworkMapInitializer.INSTANCE);

    /**
     * Returns null, and logs, when the key is missing or its value is not a JSON object.
     */
    public static final JSONObject getJSONObjectOrNull(JSONObject json, String name) {
        JSONObject obj;
        try {
            obj = json.getJSONObject(name);
        } catch (JSONException exception) {
            exception.printStackTrace();
            UbLogger.INSTANCE.logError("Error parsing json " + exception.getMessage());
            obj = null;
        }

        return obj;
    }

    /**
     * Returns null only when the key is absent; other getString failures still throw
     * JSONException.
     */
    public static final String getStringOrNull(JSONObject json, String name) throws JSONException {
        return json.has(name) ? json.getString(name) : null;
    }

    @SuppressWarnings("unchecked")
    public static final Map<KClass<?>, Serializer<?>> getTypeMap() {
        return (Map) typeMap.getValue();
    }
}
