package com.zaltenia.zaltenia.uifragment;

import android.content.Intent;
import android.widget.Toast;

import com.zaltenia.zaltenia.utils.ResultCallback;

/**
 * On success, completes the swipe step with the stored isSyncing flag, then starts the timeout
 * service.
 */
class AppConfigCallback implements ResultCallback {
    private final LaunchActivity launchActivity;
    private final boolean isSyncing;

    AppConfigCallback(LaunchActivity launchActivity, boolean isSyncing) {
        this.launchActivity = launchActivity;
        this.isSyncing = isSyncing;
    }


    @Override
    public void onSuccess(Object result) {
        launchActivity.onSwipeDone(isSyncing);
        //start service (explicitly: Android rejects an implicit service intent)
        launchActivity.startService(new Intent(launchActivity, com.zaltenia.zaltenia.utils.TimeOutService.class));
    }

    @Override
    public void onError(Object result) {
        // A null error result shows no toast.
        if (result != null) {
            Toast.makeText(launchActivity, "Connection time out retrying...", Toast.LENGTH_LONG).show();
        }
    }

}
