/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver (play-services-analytics-impl, not
 * served by any registry). Written from its one caller, components/CustomReceiver, which hands it
 * the install-referrer broadcast: new CampaignTrackingReceiver().onReceive(context, intent).
 * The referrer is logged and kept in the static list referrers.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    public static final List<String> referrers = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked here; Google's receiver acts only on the
        // install-referrer broadcast and passes the referrer on to its campaign service.
        String referrer = intent.getStringExtra("referrer");
        Log.d("CampaignTracking", "referrer " + referrer);
        referrers.add(referrer);
    }
}
