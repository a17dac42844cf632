/*
 * Closes any open popup, shows the action bar again and opens the wallet screen through the
 * fragment's MainActivity, which activityRef must still hold or the casts and calls throw.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final OrderTrackingFragment fragment;

    HomeClickListener(final OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        ((MainActivity) fragment.activityRef.get()).getSupportActionBar().show();
        ((MainActivity) fragment.activityRef.get()).showWalletScreen();
    }
}
