/*
 * Closes the given OrderTrackingActivity by calling finish on any click, just as the back-button
 * listener does.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
    final OrderTrackingActivity activity;

    CloseButtonClickListener(final OrderTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
