/*
 * Handles the signup result for LaunchActivity. On success the user id goes to crash reporting,
 * analytics and the activity's own tagging, and then the config fetch runs. An error is only
 * logged, so nothing is retried or shown to the user.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

/**
 * On success, result is the user id. It goes to Crittercism.setUsername, the analytics tracker is set up,
 * the user is tagged and the app config is fetched.
 */
class SignupCallback implements ResultCallback {
    private final LaunchActivity launchActivity;

    SignupCallback(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public void onSuccess(Object result) {
        Logger.debug("LaunchActivity", "success");
        // result must be a String, or the cast throws ClassCastException.
        String userId = (String) result;
        com.crittercism.app.Crittercism.setUsername(userId);
        com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(launchActivity);
        // Initialize a new tracker using a Google Analytics property ID.
        analytics.newTracker("UA-XXXXXXXX-X");
        // Tagging runs before the config fetch, and both use the same user id.
        launchActivity.tagUserValues(userId);
        launchActivity.fetchAppConfig(true);
        Logger.debug("LaunchActivity", "success   ");
    }

    @Override
    public void onError(Object result) {
        // Failure leaves the launch flow where it is; this debug line is its only trace.
        Logger.debug("LaunchActivity", "error");
    }

}
