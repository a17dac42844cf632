/*
 * Restores the screen after a cancelled payment, choosing the target by the stored payment_from
 * preference.
 */
package com.zaltenia.zaltenia.uifragment;

import android.support.v4.app.FragmentManager;

import com.zaltenia.zaltenia.utils.CommonUtils;

class PaymentCancelRunnable implements Runnable {

    final PaymentCancelCallback callback;
    PaymentCancelRunnable(PaymentCancelCallback callback) {
      this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.browserOpen = false;
        // A missing preference defaults to wallet, so only an explicit order value, ignoring case,
        // reopens the payment screen as a failure; any other value clears the back stack.
        if (CommonUtils.getPreference(callback.activity, "payment_from", "wallet") != null && CommonUtils.getPreference(callback.activity, "payment_from", "wallet").
                equalsIgnoreCase("order")) {
            callback.activity.launchPaymentScreen(callback.activity.netPayable, callback.activity.walletBalance, "payment_failure");

        } else {
            callback.activity.getSupportActionBar().show();
            // A null name with the inclusive flag pops every entry on the back stack.
            callback.activity.getSupportFragmentManager().popBackStack((String)null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Same page index that WalletPageRunnable opens.
            callback.activity.mPager.setCurrentItem(2);
        }
    }
}
