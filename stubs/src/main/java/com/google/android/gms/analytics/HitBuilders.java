/*
 * Stand-in for Google Analytics' HitBuilders (play-services-analytics-impl, not served by any
 * registry). Written from its callers: LaunchActivity and MainActivity build an event
 * (new EventBuilder().setCategory(..).setAction(..), MainActivity.trackTransaction also
 * .setLabel(..), then .build()), FeedbackActivity a screen view
 * (new ScreenViewBuilder().build()). build() gives the hit as the map Tracker.send takes.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
