/*
 * Submits the entered one-time code: blank input only shows a prompt; otherwise the verify button
 * is hidden, the keyboard closed and a spinner shown before the code goes to submitOtp.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class OtpVerifyClickListener implements View.OnClickListener {
    final ReviewOrderFragment fragment;

    OtpVerifyClickListener(ReviewOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.otpEditText.getText().toString() == null || fragment.otpEditText.getText().toString().trim().isEmpty()) {
            Toast.makeText(fragment.activityRef.get(), "Please enter otp", Toast.LENGTH_SHORT).show();
        } else {
            fragment.verifyOtp.setVisibility(View.GONE);
            ((InputMethodManager) fragment.activityRef.get().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            fragment.otpProgressBar.setVisibility(View.VISIBLE);
            // The code is sent as typed, without trimming; trim is used only for the blank check.
            fragment.submitOtp(fragment.otpEditText.getText().toString());
        }
    }
}
