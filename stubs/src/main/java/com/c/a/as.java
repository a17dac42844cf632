/*
 * Stand-in for an outside analytics SDK's session class, which the code names com.c.a.as (its
 * maker's code is not served by any registry; the shrinker's names stay as the code writes them).
 * Written from its callers, LaunchActivity, FeedbackActivity and EditAddressFragment (through
 * EditAddressTextWatcher): new as(context, appKey), then e() open the session, b(String) tag a
 * screen or event by name, a(String) tag an event, a(String, Map) tag an event with attributes,
 * logValue(key, value) log a value, b() and f() before leaving the screen (close), g() upload.
 * Nothing is uploaded: each call is logged and kept in the static list calls.
 */
package com.c.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class as {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public as(Context context, String appKey) {
        record("as(" + appKey + ")");
    }

    public void e() {
        record("e()");
    }

    public void b() {
        record("b()");
    }

    public void b(String name) {
        record("b(" + name + ")");
    }

    public void a(String event) {
        record("a(" + event + ")");
    }

    public void a(String event, Map<String, String> attributes) {
        record("a(" + event + ", " + attributes + ")");
    }

    public void logValue(String key, String value) {
        record("logValue(" + key + ", " + value + ")");
    }

    public void f() {
        record("f()");
    }

    public void g() {
        record("g()");
    }

    private static void record(String call) {
        Log.d("as", call);
        calls.add(call);
    }
}
