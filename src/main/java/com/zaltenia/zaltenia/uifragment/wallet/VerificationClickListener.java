/*
 * Handles a tap on the verify control. It leaves a breadcrumb first. If AppUtils reports no
 * network, it shows a "No Network" dialog; otherwise it asks the Verification fragment to send an
 * OTP, so sendOtp runs only when a network is reported.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

import com.crittercism.app.Crittercism;

import com.zaltenia.zaltenia.utils.AppUtils;

class VerificationClickListener implements View.OnClickListener {
    final Verification fragment;

    VerificationClickListener(Verification verification) {
        this.fragment = verification;
    }

    @Override
    public void onClick(View view) {
        Crittercism.leaveBreadcrumb("verification");
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            AppUtils.showNoNetworkDialog(fragment.getActivity(),
                    "No Network",
                    "check network connectivity or please try" +
                            "again later");
        } else {
            fragment.sendOtp();
        }
    }
}
