/*
 * Cancels the dialog whose button was pressed, whatever the button id; cancel also runs any cancel
 * listener set on that dialog before it is dismissed.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final PaymentFragment fragment;

    DialogCancelListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
