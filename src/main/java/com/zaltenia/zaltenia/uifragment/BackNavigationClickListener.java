/*
 * Restores the activity line, closes any open popup, then either clears the fragment back stack or
 * shows the action bar and opens the menu screen.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class BackNavigationClickListener implements View.OnClickListener {
    final OrderTrackingFragment fragment;

    BackNavigationClickListener(final OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activityLine.setVisibility(View.VISIBLE);
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        // A case-insensitive match on the source screen picks the path; a null fromScreen throws
        // here.
        if (fragment.fromScreen.equalsIgnoreCase("MyOrderFragment")) {
            ((MainActivity) fragment.activityRef.get()).clearFragmentBackStack();
        } else {
            if (fragment.activityRef != null) {
                ((MainActivity) fragment.activityRef.get()).getSupportActionBar().show();
            }
            ((MainActivity)fragment.activityRef.get()).launchMenuFragment();
        }
    }
}
