/*
 * Result callback that holds a rating value: success writes the rating as a string under
 * EXPERIENCE_RATING in a new local map, and onError does nothing.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.ResultCallback;

import java.util.HashMap;
import java.util.Map;

class ExperienceRatingCallback implements ResultCallback {
    final OrderTrackingActivity activity;
    final float rating;

    ExperienceRatingCallback(final OrderTrackingActivity activity, final float rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public void onSuccess(Object result) {
        Map<String, String> leanplumMap = new HashMap<>();
        // Concatenating with "" turns, for example, 4.5f into "4.5".
        leanplumMap.put("EXPERIENCE_RATING", "" + rating);
    }

    @Override
    public void onError(Object error) {

    }
}
