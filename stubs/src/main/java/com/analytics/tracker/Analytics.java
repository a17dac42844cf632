/*
 * Stand-in for an outside analytics library's facade com.analytics.tracker.Analytics (not served
 * by any registry). Written from its one caller, wallet/NetBankingFragment: trackScreen(name).
 * Nothing is sent: each screen is logged and kept in the static list calls.
 */
package com.analytics.tracker;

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
