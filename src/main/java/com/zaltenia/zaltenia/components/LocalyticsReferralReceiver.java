/*
 * Forwards every broadcast it receives, unchanged, to a new Localytics ReferralReceiver instance.
 */
package com.zaltenia.zaltenia.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.localytics.android.ReferralReceiver;

public class LocalyticsReferralReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        new ReferralReceiver().onReceive(context, intent);

    }
}
