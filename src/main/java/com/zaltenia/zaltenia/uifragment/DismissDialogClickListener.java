/*
 * Dismisses the activity's popup window on click; while popupWindow is still null, the click does
 * nothing.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final OrderTrackingActivity activity;

    DismissDialogClickListener(final OrderTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
