/*
 * Forwards every rating-bar change to the fragment's submitRating, whether the user or code made
 * it, since fromUser is not checked.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.RatingBar;

class FragmentRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final OrderTrackingFragment fragment;

    FragmentRatingChangeListener(final OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        fragment.submitRating(rating);
    }
}
