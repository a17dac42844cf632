/*
 * Stand-in for the crash and event reporter com.crittercism.app.Crittercism (not served by any
 * registry). Written from its callers: initialize(Context, appId) starts it (DazoApplication),
 * leaveBreadcrumb(String) leaves a breadcrumb with a screen or event name, setUsername(String)
 * sets the user. Nothing is reported: each call is logged and kept in the static list calls.
 */
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crittercism {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * context is ignored here; the real initialize uses it to start its reporter.
     */
    public static void initialize(Context context, String appId) {
        record("initialize(" + appId + ")");
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        record("leaveBreadcrumb(" + breadcrumb + ")");
    }

    public static void setUsername(String username) {
        record("setUsername(" + username + ")");
    }

    private static void record(String call) {
        Log.d("Crittercism", call);
        calls.add(call);
    }
}
