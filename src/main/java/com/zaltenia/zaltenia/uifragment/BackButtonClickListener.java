/*
 * Closes the given OrderTrackingActivity whenever the attached view is clicked, by calling its
 * finish method.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final OrderTrackingActivity activity;

    BackButtonClickListener(final OrderTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
