package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.Toast;

class ApplyOfferClickListener implements View.OnClickListener {
    final ReviewOrderFragment fragment;

    ApplyOfferClickListener(ReviewOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The offer is applied only if validatePhone and isPhoneVerified both return true.
        // Otherwise the user is asked to verify.
        if (!fragment.validatePhone()) {
            Toast.makeText(fragment.activityRef.get().getApplicationContext(), fragment.errorMessage, Toast.LENGTH_SHORT).show();
        } else if (fragment.isPhoneVerified()) {
            fragment.applyOffer();
        } else {
            Toast.makeText(fragment.activityRef.get().getApplicationContext(), "Please verify the number", Toast.LENGTH_SHORT).show();
        }
    }
}
