/*
 * On each broadcast it receives, reads the stored GCM registration ID from the private GcmToken
 * preferences and passes it to LaunchActivity.verifyUser.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zaltenia.zaltenia.utils.Logger;

class GcmTokenReceiver extends BroadcastReceiver {
    private final LaunchActivity launchActivity;

    GcmTokenReceiver(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences userPref = launchActivity.getSharedPreferences("GcmToken",
                Context.MODE_PRIVATE);
        // If no ID is stored, the literal four-letter string null is passed on rather than a null
        // reference.
        String token = userPref.getString("REGISTRATION_ID", "null");
        Logger.verbose("GcmToken", token);
        launchActivity.verifyUser(token);
    }
}
