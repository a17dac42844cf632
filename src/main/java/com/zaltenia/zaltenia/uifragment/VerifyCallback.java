/*
 * Handles the reply to an OTP check on the review-order screen. A response field equal to true, in
 * any case, marks the user authenticated in preferences and hides the verification views. Any
 * other value, including a missing field read as an empty string, brings back the OTP entry with a
 * failure toast. A failed request hides the OTP button and spinner and leaves a breadcrumb.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.Toast;

import com.crittercism.app.Crittercism;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import org.json.JSONObject;

class VerifyCallback implements ResultCallback {
    final ReviewOrderFragment fragment;

    VerifyCallback(ReviewOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject resultObject = (JSONObject) result;
        String response = resultObject.optString("response");
        Crittercism.leaveBreadcrumb("VerifactionServiceSuccess");
        Logger.log("ReviewOrderFragment", "in service" + result.toString());
        if (response.equalsIgnoreCase("true")) {
            Toast.makeText(this.fragment.getActivity(), "Verified successfully", Toast.LENGTH_SHORT).show();
            // The flag is stored as the text true rather than as a boolean.
            CommonUtils.savePreference(this.fragment.getActivity(), ApiConstants.isAuthenticatedKey, "true");
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.separator.setVisibility(View.GONE);
            this.fragment.verifyOtp.setVisibility(View.GONE);
            this.fragment.otpProgressBar.setVisibility(View.GONE);
            this.fragment.otpSeparator.setVisibility(View.GONE);
        } else {
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.separator.setVisibility(View.VISIBLE);
            this.fragment.otpProgressBar.setVisibility(View.GONE);
            this.fragment.verifyOtp.setVisibility(View.VISIBLE);
            // On failure the verify button comes back and the number-verify view is hidden, which
            // leaves the user on code entry.
            this.fragment.verifyNumber.setVisibility(View.GONE);
            Toast.makeText(this.fragment.activityRef.get(), "Verification failed try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object error) {
        // A null error only skips the log line; the views are reset either way.
        if (error != null)
            Logger.log("ReviewOrderFragment", "error" + error.toString());

        Crittercism.leaveBreadcrumb("Verifaction Service Error");
        this.fragment.verifyOtp.setVisibility(View.GONE);
        this.fragment.otpProgressBar.setVisibility(View.GONE);
    }
}
