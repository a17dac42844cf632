/*
 * Logs the extras of each broadcast it receives, then passes the same context and intent to Google
 * Analytics' CampaignTrackingReceiver for its own handling.
 */
package com.zaltenia.zaltenia.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltenia.zaltenia.utils.Logger;

public class CustomReceiver extends BroadcastReceiver {
    private static String TAG = "CustomReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {


        Logger.debug(TAG, "inisde tje customreceiver " + intent.getExtras().toString());
        (new com.google.android.gms.analytics.CampaignTrackingReceiver()).onReceive(context, intent);

    }
}
