/*
 * Stand-in for the same analytics SDK's install-referrer receiver, which the code names
 * com.c.a.az (not served by any registry). Written from its one caller,
 * components/LocalyticsReferralReceiver: new az().onReceive(context, intent).
 * The referrer is logged and kept in the static list referrers.
 */
package com.c.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class az extends BroadcastReceiver {
    public static final List<String> referrers = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        Log.d("az", "referrer " + referrer);
        referrers.add(referrer);
    }
}
