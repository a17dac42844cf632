/*
 * Stand-in for Localytics' session class com.localytics.android.LocalyticsAmpSession (its maker's
 * code is not served by any registry). Written from its callers, LaunchActivity, FeedbackActivity,
 * MainActivity and EditAddressFragment (through EditAddressTextWatcher):
 * new LocalyticsAmpSession(context, appKey), then open() the session, tagScreen(String) tag a
 * screen by name, tagEvent(String) tag an event, tagEvent(String, Map) tag an event with
 * attributes, logValue(key, value) log a value, detach() and close() before leaving the screen,
 * upload(). Nothing is uploaded: each call is logged and kept in the static list calls.
 */
package com.localytics.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LocalyticsAmpSession {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * context is ignored here; Localytics' session uses it to store events on the device until
     * upload.
     */
    public LocalyticsAmpSession(Context context, String appKey) {
        record("LocalyticsAmpSession(" + appKey + ")");
    }

    public void open() {
        record("open()");
    }

    public void detach() {
        record("detach()");
    }

    public void tagScreen(String name) {
        record("tagScreen(" + name + ")");
    }

    public void tagEvent(String event) {
        record("tagEvent(" + event + ")");
    }

    public void tagEvent(String event, Map<String, String> attributes) {
        record("tagEvent(" + event + ", " + attributes + ")");
    }

    public void logValue(String key, String value) {
        record("logValue(" + key + ", " + value + ")");
    }

    public void close() {
        record("close()");
    }

    public void upload() {
        record("upload()");
    }

    private static void record(String call) {
        Log.d("Localytics", call);
        calls.add(call);
    }
}
