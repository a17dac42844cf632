/*
 * Forwards a click on its view to the hosting activity's retryPayment through
 * SuccessOrFailureFragment's activity field, and does nothing else.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SuccessOrFailureFragment fragment;

    RetryClickListener(SuccessOrFailureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.retryPayment();
    }
}
