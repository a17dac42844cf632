/*
 * Routes a tap to support: if the stored help-chat preference equals true, ignoring case, support
 * chat opens; if it is missing or holds anything else, a cash-inconsistency email for the
 * activity's order is started instead.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import com.zaltenia.zaltenia.utils.CommonUtils;

class PaymentActivityClickListener implements View.OnClickListener {
    final PaymentActivity activity;

    PaymentActivityClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.getPreference(activity, CommonUtils.showHelpChatKey, null) != null
                && CommonUtils.getPreference(activity, CommonUtils.showHelpChatKey, null).equalsIgnoreCase("true"))
            PaymentActivity.contactSupport(activity);
        else
            PaymentActivity.emailCashInconsistency(activity, true, activity.orderId);
    }
}
