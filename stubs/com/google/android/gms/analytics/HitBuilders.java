// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics is not served on Maven Central): only the members this app calls; hits are kept in memory, nothing is sent.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders for the parameter maps of Google Analytics hits. */
public class HitBuilders {

    /** The parameters every hit can carry; {@link #build()} returns a copy of them. */
    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> mMap = new HashMap<>();

        public HitBuilder() {
        }

        @SuppressWarnings("unchecked")
        final T set(String paramName, String paramValue) {
            if (paramName != null) {
                mMap.put(paramName, paramValue);
            }
            return (T) this;
        }

        /** Custom dimension {@code index} (1-based, "&cdN"). */
        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        public Map<String, String> build() {
            return new HashMap<>(mMap);
        }
    }

    /** An event hit ("&t" = "event") with category, action and label. */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    /** A screen-view hit ("&t" = "screenview"); the screen name comes from the tracker. */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
