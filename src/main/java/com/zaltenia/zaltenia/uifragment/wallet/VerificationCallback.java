/*
 * Handles the server's answer to a phone verification request for the Verification fragment. A
 * "response" of "true", in any case, cancels the pending timeout. It then stores the authenticated
 * flag and the entered phone number as preferences and routes to the wallet or share page,
 * according to the "screen" argument. Any other response, when a phone number has been typed,
 * shows a failure toast and restores the form. onError restores the form in the same way with no
 * such condition. Both methods stop early once the fragment has left its activity.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;
import android.widget.Toast;

import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import com.crittercism.app.Crittercism;

import org.json.JSONObject;

class VerificationCallback implements ResultCallback {

    final Verification fragment;

    VerificationCallback(Verification verification) {
        this.fragment = verification;
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject jo = (JSONObject) data;
        Crittercism.leaveBreadcrumb("VerificationSuccess");
        // optString gives "" when "response" is missing, which counts as not verified.
        String response = jo.optString("response");
        // This check comes after the breadcrumb, so the breadcrumb is left even when the fragment
        // is gone.
        if (!fragment.isAdded()) return;
        // The timeout is cancelled only when both the timer and its task exist.
        if ((fragment.timer != null) && (fragment.timeoutTask != null))
            fragment.timer.cancel(fragment.timeoutTask);
        if (response.equalsIgnoreCase("true")) {
            Toast.makeText(fragment.getActivity(), "Verified successfully---", Toast.LENGTH_SHORT).show();
            CommonUtils.savePreference(fragment.getActivity().getApplicationContext(), ApiConstants.isAuthenticatedKey, "true");
            // The saved number is whatever text the phone field holds at this moment.
            CommonUtils.savePreference(fragment.getActivity().getApplicationContext(), ApiConstants.savedPhoneKey, fragment.phoneNumber.getText().toString());
            // The "screen" argument picks the next step: "wallet" shows the wallet page, "share"
            // rebuilds the share page, and other values stay here.
            if (fragment.getArguments() != null && fragment.getArguments().getString("screen").equalsIgnoreCase("wallet")) {
                Logger.log(fragment.tag, "Launch wallet fragment");
                if (fragment.activity != null) {
                    fragment.activity.showWalletScreen();
                }
            }
            if (fragment.getArguments() != null && fragment.getArguments().getString("screen").equalsIgnoreCase("share")) {
                Logger.log(fragment.tag, "Launch verification fragment");
                if (fragment.activity != null) {
                    fragment.activity.showSharePage();
                }
            }
            // On success the progress bar is hidden after routing, but the verify button text and
            // the phone field are left as they are.
            fragment.progressBar.setVisibility(View.GONE);
        } else if (fragment.phoneNumber.getText() != null && !fragment.phoneNumber.getText().toString().isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Your mobile number could not be verified", Toast.LENGTH_SHORT).show();
            fragment.verifyButton.setText("Verify");
            fragment.progressBar.setVisibility(View.GONE);
            fragment.phoneNumber.setEnabled(true);
        }
    }

    @Override
    public void onError(Object data) {
        // Unlike onSuccess, the breadcrumb here is left only while the fragment is added.
        if (!fragment.isAdded()) return;
        Crittercism.leaveBreadcrumb("VerificationError");
        fragment.verifyButton.setText("Verify");
        Toast.makeText(fragment.getActivity(), "Your mobile number could not be verified ", Toast.LENGTH_SHORT).show();
        fragment.progressBar.setVisibility(View.GONE);
        fragment.phoneNumber.setEnabled(true);
    }
}
