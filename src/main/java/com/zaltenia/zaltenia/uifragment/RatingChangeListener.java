/*
 * Passes each rating-bar change straight to the activity's updateRating, including changes made
 * from code, because fromUser is ignored.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final OrderTrackingActivity activity;

    RatingChangeListener(final OrderTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.updateRating(rating);
    }
}
