/*
 * Closes the given PaymentActivity by calling finish whenever the attached view is clicked.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class PaymentCloseClickListener implements View.OnClickListener {
    final PaymentActivity activity;

    PaymentCloseClickListener(final PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
