/*
 * Stand-in for an outside analytics library's facade com.tracking.analytics.Analytics (not served
 * by any registry). Written from its callers, PaymentActivity and the wallet screens:
 * trackScreen(name). Nothing is sent: each screen is logged and kept in the static list calls.
 */
package com.tracking.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Analytics {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void trackScreen(String screenName) {
        Log.d("Analytics", "trackScreen " + screenName);
        calls.add("trackScreen(" + screenName + ")");
    }
}
