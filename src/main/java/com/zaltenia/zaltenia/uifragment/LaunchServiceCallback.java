package com.zaltenia.zaltenia.uifragment;

import android.content.Intent;
import android.widget.Toast;

import com.zaltenia.zaltenia.utils.ResultCallback;

/**
 * On success, completes the swipe step with the stored isLoading flag, then starts the timeout
 * service by its action string.
 */
class LaunchServiceCallback implements ResultCallback {
    private final LaunchActivity launchActivity;
    private final boolean isLoading;

    LaunchServiceCallback(LaunchActivity launchActivity, boolean isLoading) {
        this.launchActivity = launchActivity;
        this.isLoading = isLoading;
    }


    @Override
    public void onSuccess(Object result) {
        launchActivity.onSwipeDone(isLoading);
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
