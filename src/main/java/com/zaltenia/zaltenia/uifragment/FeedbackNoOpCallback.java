/*
 * Result callback for the feedback screen whose success and error handlers both do nothing when
 * the request ends.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.ResultCallback;

class FeedbackNoOpCallback implements ResultCallback {
    private final FeedbackActivity feedbackActivity;

    FeedbackNoOpCallback(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onError(Object result) {

    }

}
