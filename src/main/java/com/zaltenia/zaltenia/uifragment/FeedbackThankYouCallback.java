/*
 * Shows a short thank-you toast when the feedback submission succeeds; errors are ignored.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.Toast;

import com.zaltenia.zaltenia.utils.ResultCallback;

class FeedbackThankYouCallback implements ResultCallback {
    private final FeedbackActivity feedbackActivity;

    FeedbackThankYouCallback(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onSuccess(Object result) {
        // The toast is built on the application context rather than the activity, and it is
        // skipped if that context is null.
        if (feedbackActivity.getApplicationContext() != null)
            Toast.makeText(feedbackActivity.getApplicationContext(), "Thank you for feedback", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Object result) {

    }

}
