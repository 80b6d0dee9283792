/*
 * Stand-in for Google Analytics' hit builders (see GoogleAnalytics.java): each build() gives the
 * hit's fields as a map, which Tracker.send writes to the log.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            // The real builders key hits by Measurement Protocol names such as &t and &ec; this
            // stub uses plain words such as type.
            Map<String, String> fields = new HashMap<>();
            fields.put("type", "screenview");
            return fields;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public EventBuilder() {
            fields.put("type", "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("value", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
