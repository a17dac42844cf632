/*
 * Verify button handler for the review screen. Both branches reach the activity through
 * fragment.activityRef.get(), so the fragment must still hold its activity when the button is
 * tapped.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class VerifyNumberClickListener implements View.OnClickListener {
    final ReviewOrderFragment fragment;

    VerifyNumberClickListener(ReviewOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An invalid number shows fragment.errorMessage. Otherwise the keyboard is hidden before
        // verification starts.
        if (!fragment.validatePhone()) {
            // The toast uses the application context rather than the activity itself.
            Toast.makeText(fragment.activityRef.get().getApplicationContext(), fragment.errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            ((InputMethodManager) fragment.activityRef.get().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            fragment.startVerification();
        }
    }
}
