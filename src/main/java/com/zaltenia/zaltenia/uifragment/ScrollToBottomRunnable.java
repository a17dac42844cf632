/*
 * Scrolls the feedback screen's scroll view to the bottom; FeedbackRatingListener posts it so it
 * runs after the reason layout becomes visible.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    private final FeedbackRatingListener ratingListener;

    ScrollToBottomRunnable(FeedbackRatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }


    @Override
    public void run() {
        ratingListener.feedbackActivity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);

    }
}
