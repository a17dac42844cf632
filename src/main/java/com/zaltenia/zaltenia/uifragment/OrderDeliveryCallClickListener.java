package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import com.zaltenia.zaltenia.utils.AppUtils;

class OrderDeliveryCallClickListener implements View.OnClickListener {
    final OrderTrackingActivity activity;
    final String phoneNumber;

    OrderDeliveryCallClickListener(final OrderTrackingActivity activity, final String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        // A null number makes the click do nothing; any other value goes to callPhoneNumber.
        if (phoneNumber != null) {
            AppUtils appUtils = new AppUtils(activity);
            appUtils.callPhoneNumber(phoneNumber);
        }
    }
}
