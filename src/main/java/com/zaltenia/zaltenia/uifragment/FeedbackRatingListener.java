package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.RatingBar;

/**
 * Submit is enabled only for a rating above zero. Reason checkboxes are shown for ratings of three
 * or less.
 */
class FeedbackRatingListener implements RatingBar.OnRatingBarChangeListener {
    final FeedbackActivity feedbackActivity;

    FeedbackRatingListener(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > 0) {
            feedbackActivity.submitButton.setEnabled(true);
        } else {
            feedbackActivity.submitButton.setEnabled(false);
        }
        // Zero also counts as low, so a cleared rating keeps the reasons shown. The posted scroll
        // runs after the reasons are laid out.
        if (rating <= 3) {
            feedbackActivity.reasonLayout.setVisibility(View.VISIBLE);
            //A small hack to ensure that once the checkboxes are made visible, the scrollview is scrolled to the bottom
            //where the reasons will be visible.
            feedbackActivity.scrollView.post(new ScrollToBottomRunnable(this));
        } else {
            feedbackActivity.reasonLayout.setVisibility(View.GONE);
        }
    }

}
