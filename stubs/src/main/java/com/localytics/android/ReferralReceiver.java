/*
 * Stand-in for Localytics' install-referrer receiver com.localytics.android.ReferralReceiver (not
 * served by any registry). Written from its one caller, components/LocalyticsReferralReceiver:
 * new ReferralReceiver().onReceive(context, intent).
 * The referrer is logged and kept in the static list referrers.
 */
package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReferralReceiver extends BroadcastReceiver {
    public static final List<String> referrers = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        Log.d("ReferralReceiver", "referrer " + referrer);
        referrers.add(referrer);
    }
}
