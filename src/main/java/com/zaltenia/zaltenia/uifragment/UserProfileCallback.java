/*
 * Profile-load callback that, on success and on error alike, hides the fragment's progress bar and
 * fills the profile fields. It does this only while the fragment is still added to its activity.
 */
package com.zaltenia.zaltenia.uifragment;

import android.util.Log;
import android.view.View;

import com.zaltenia.zaltenia.utils.ResultCallback;

class UserProfileCallback implements ResultCallback {
    private final UserProfileFragment userProfileFragment;

    UserProfileCallback(UserProfileFragment userProfileFragment) {
        this.userProfileFragment = userProfileFragment;
    }

    @Override
    public void onSuccess(Object result) {
        Log.i("UserProfileFragment", "Success");
        // A response that arrives after the fragment is detached is dropped, so its views are not
        // touched.
        if (userProfileFragment.isAdded()) {
            userProfileFragment.progressBar.setVisibility(View.GONE);
            userProfileFragment.loadProfileFields();
        }

    }

    @Override
    public void onError(Object result) {
        if (userProfileFragment.isAdded()) {
            userProfileFragment.progressBar.setVisibility(View.GONE);
            userProfileFragment.loadProfileFields();
        }
    }

}
