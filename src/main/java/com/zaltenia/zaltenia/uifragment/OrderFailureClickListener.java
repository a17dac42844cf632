/*
 * Sends the user from the failure screen to the menu screen on click; the host activity of
 * OrderFailure must be a MainActivity or the cast throws.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class OrderFailureClickListener implements View.OnClickListener {
    final OrderFailure failure;

    OrderFailureClickListener(final OrderFailure failure) {
        this.failure = failure;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) failure.getActivity()).launchMenuFragment();
    }
}
