/*
 * Gathers key-value pairs for one behavior section and posts them on the event bus as a client
 * behavior event, with the section's name as the outer JSON key.
 */
package com.lorrovia.sdk.ubform.util.behavior;

import com.lorrovia.sdk.ubform.eventbus.BusEvent;
import com.lorrovia.sdk.ubform.eventbus.EventBusImpl;

import org.json.JSONObject;

public final class ClientBehaviorBuilder {

    private final JSONObject json;
    private final BehaviorSection section;

    public ClientBehaviorBuilder(BehaviorSection section) {
        this.section = section;
        this.json = new JSONObject();
    }

    /**
     * Null values become JSONObject.NULL, so the key stays in the JSON instead of being removed;
     * returns this so calls can be chained before send.
     */
    public final ClientBehaviorBuilder put(String key, Object value) {
        try {
            this.json.put(key, value == null ? JSONObject.NULL : value);
            return this;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final void send() {
        try {
            // Wraps the collected pairs as {sectionName: pairs}, for example
            // {"screenshot_annotations": {...}}.
            JSONObject data = (new JSONObject()).put(this.section.getName(), this.json);
            EventBusImpl.INSTANCE.post(BusEvent.CLIENT_BEHAVIOR, data);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
