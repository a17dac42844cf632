/*
 * On success, while the fragment is attached, sends an ORDER_RATING event that carries the rating
 * as EXPERIENCE_RATING, both through the activity's trackLocalyticsEvent and to Leanplum; errors
 * do nothing.
 */
package com.zaltenia.zaltenia.uifragment;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.utils.ResultCallback;

import java.util.HashMap;
import java.util.Map;

class RatingTrackingCallback implements ResultCallback {
    final OrderTrackingFragment fragment;
    final float rating;

    RatingTrackingCallback(final OrderTrackingFragment fragment, final float rating) {
        this.fragment = fragment;
        this.rating = rating;
    }

    @Override
    public void onSuccess(Object result) {
        if (fragment.isAdded()) {
            if (fragment.activityRef != null) {
                Map<String, String> leanplumMap = new HashMap<>();
                // Stored as text, so a rating of 4.0f is sent as "4.0".
                leanplumMap.put("EXPERIENCE_RATING", "" + rating);
                fragment.activityRef.get().trackLocalyticsEvent("ORDER_RATING", leanplumMap);
                Leanplum.track("ORDER_RATING", leanplumMap);
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (fragment.isAdded()) {

        }
    }
}
