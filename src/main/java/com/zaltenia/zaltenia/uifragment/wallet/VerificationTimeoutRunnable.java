/*
 * When run, resets the Verification form: it hides the progress bar, sets the button back to
 * "Verify", shows a "Please try again" toast and re-enables phone entry, unless the fragment is
 * detached.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;
import android.widget.Toast;

class VerificationTimeoutRunnable implements Runnable {

    final Verification fragment;

    VerificationTimeoutRunnable(Verification verification) {
        this.fragment = verification;
    }

    @Override
    public void run() {
        if (!fragment.isDetached()) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.verifyButton.setText("Verify");
            Toast.makeText(fragment.getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            fragment.phoneNumber.setEnabled(true);
        }
    }
}
