/*
 * Tap handler on the order tracking screen: each click builds an AppUtils on the activity and
 * passes the phone text, fixed at construction, to callPhoneNumber.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import com.zaltenia.zaltenia.utils.AppUtils;

class OrderDeliveryCallClickListener implements View.OnClickListener {
    final OrderTrackingActivity activity;
    /**
     * Value handed to callPhoneNumber; it may be null.
     */
    final String text;

    OrderDeliveryCallClickListener(final OrderTrackingActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Null text makes the click do nothing; any other value goes to callPhoneNumber.
        if (text != null) {
            AppUtils appUtils = new AppUtils(activity);
            appUtils.callPhoneNumber(text);
        }
    }
}
