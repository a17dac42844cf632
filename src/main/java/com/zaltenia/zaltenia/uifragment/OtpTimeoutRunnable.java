/*
 * Runs when the OTP wait ends and returns the review screen to an editable state: it hides the
 * progress bar, clears the activity's back-press listener, shows the OTP card for an unverified
 * phone, re-enables the phone field, and hides the verify button and separator.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

class OtpTimeoutRunnable implements Runnable {
    /**
     * Its fields are read when run executes, so it sees the views the fragment holds at that
     * moment.
     */
    final ReviewOrderFragment fragment;

    OtpTimeoutRunnable(ReviewOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The UI is updated only while the fragment is attached, since its views may be gone.
        if (!fragment.isDetached()) {

            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.activityRef != null) {

                // Clears the listener the activity holds for this fragment.
                fragment.activityRef.get().setBackPressListener(null);
            }
            // The OTP card appears only when isPhoneVerified returns false.
            if (!fragment.isPhoneVerified()) {
                fragment.otpCard.setVisibility(View.VISIBLE);
            }
            fragment.phoneNumber.setEnabled(true);
            fragment.verifyNumber.setVisibility(View.GONE);
            fragment.separator.setVisibility(View.GONE);
        }
    }
}
