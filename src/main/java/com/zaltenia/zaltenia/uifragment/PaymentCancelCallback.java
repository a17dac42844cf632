/*
 * Reacts to the payment browser's cancel by posting PaymentCancelRunnable to the activity's
 * handler, so the screen change runs on that handler's thread.
 */
package com.zaltenia.zaltenia.uifragment;

import in.dortarix.godel.ui.DortarixBrowserFragment;

class PaymentCancelCallback extends DortarixBrowserFragment.DortarixBackButtonCallback{

    final MainActivity activity;
    PaymentCancelCallback(MainActivity activity) {
      this.activity = activity;
    }

    @Override
    public void transactionCancelled() {
        activity.handler.post(new PaymentCancelRunnable(this));

    }
}
