/*
 * Passes the confirm button of a payment dialog on to the hosting activity through
 * onPaymentDialogConfirmed; the button id is not used.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.DialogInterface;

class PaymentDialogOkListener implements DialogInterface.OnClickListener {
    final PaymentFragment fragment;

    PaymentDialogOkListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activityRef.get().onPaymentDialogConfirmed();
    }
}
