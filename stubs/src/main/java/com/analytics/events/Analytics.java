/*
 * Stand-in for an outside analytics library's facade com.analytics.events.Analytics (not served
 * by any registry). Written from its callers: logEvent(name) (PlaceOrderClickListener,
 * VerifyCallback) and track(name) (utils/SmsListener). Nothing is sent: each event is logged and
 * kept in the static list calls.
 */
package com.analytics.events;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Analytics {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void logEvent(String eventName) {
        Log.d("Analytics", "logEvent " + eventName);
        calls.add("logEvent(" + eventName + ")");
    }

    public static void track(String eventName) {
        Log.d("Analytics", "track " + eventName);
        calls.add("track(" + eventName + ")");
    }
}
