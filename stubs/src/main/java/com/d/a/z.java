/*
 * Stand-in for an outside crash and event reporter, which the code names com.d.a.z (not served by
 * any registry; the shrinker's names stay as the code writes them). Written from its callers:
 * a(Context, appId) starts it (DazoApplication), a(String) leaves a breadcrumb with a screen or
 * event name, b(String) sets the user id. Nothing is reported: each call is logged and kept in
 * the static list calls.
 */
package com.d.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class z {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void a(Context context, String appId) {
        record("a(" + appId + ")");
    }

    public static void a(String breadcrumb) {
        record("a(" + breadcrumb + ")");
    }

    public static void b(String userId) {
        record("b(" + userId + ")");
    }

    private static void record(String call) {
        Log.d("z", call);
        calls.add(call);
    }
}
