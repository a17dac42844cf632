/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics-impl, not served by any
 * registry). Written from its callers, LaunchActivity, FeedbackActivity and MainActivity:
 * set(key, value), setScreenName(name) and send(hit). A sent hit, merged with the values set
 * before, is logged and kept in the static list hits.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Map<String, String> values = new HashMap<String, String>();

    Tracker(String trackingId) {
        values.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(values);
        sent.putAll(hit);
        Log.d("Tracker", "send " + sent);
        hits.add(sent);
    }
}
