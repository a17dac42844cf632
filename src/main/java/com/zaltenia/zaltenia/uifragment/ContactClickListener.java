package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import com.zaltenia.zaltenia.utils.AppUtils;

class ContactClickListener implements View.OnClickListener {
    final OrderTrackingFragment fragment;
    final String phoneNumber;

    ContactClickListener(final OrderTrackingFragment fragment, final String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        // A null number does nothing; otherwise AppUtils, built on the fragment's activity, calls the
        // number.
        if (phoneNumber != null) {
            AppUtils appUtils = new AppUtils(fragment.activityRef.get());
            appUtils.callPhoneNumber(phoneNumber);
        }
    }
}
