/*
 * Stand-in for an outside support-chat SDK, which the code names com.helpshift.eh (not served by
 * any registry; the shrinker's names stay as the code writes them). Written from its callers,
 * PaymentActivity and OrderTrackingActivity: a(name, email) and a(userId) set the support user,
 * a(Activity) opens the conversation over the activity. There is no chat here: each call is
 * logged and kept in the static list calls.
 */
package com.helpshift;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class eh {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void a(String name, String email) {
        record("a(" + name + ", " + email + ")");
    }

    public static void a(String userId) {
        record("a(" + userId + ")");
    }

    public static void a(Activity activity) {
        record("a(" + activity.getClass().getSimpleName() + ")");
    }

    private static void record(String call) {
        Log.d("eh", call);
        calls.add(call);
    }
}
