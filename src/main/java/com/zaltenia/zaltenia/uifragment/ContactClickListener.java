package com.zaltenia.zaltenia.uifragment;

import android.content.Context;
import android.view.View;

import com.zaltenia.zaltenia.utils.AppUtils;

class ContactClickListener implements View.OnClickListener {
    final OrderTrackingFragment fragment;
    final String text;

    ContactClickListener(final OrderTrackingFragment fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Null text does nothing; otherwise AppUtils, built on the fragment's activity, calls the
        // number.
        if (text != null) {
            AppUtils appUtils = new AppUtils((Context) fragment.activityRef.get());
            appUtils.callPhoneNumber(text);
        }
    }
}
