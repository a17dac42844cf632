/*
 * Ends a profile update while the fragment is still added: it closes the main activity's loading
 * dialog, then shows a long toast reading Successfully Updated on success or Please Try Again on
 * error.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.Toast;

import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

class UserUpdateCallback implements ResultCallback {
    private final UserProfileFragment userProfileFragment;

    UserUpdateCallback(UserProfileFragment userProfileFragment) {
        this.userProfileFragment = userProfileFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The guard keeps a detached fragment, whose getActivity can be null, from reaching the
        // cast and the toast.
        if (userProfileFragment.isAdded()) {
            Logger.info("UserProfileFragment", "Success");
            ((MainActivity) userProfileFragment.getActivity()).hideLoadingDialog();
            Toast.makeText(userProfileFragment.getActivity(), "Successfully Updated", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onError(Object result) {
        if (userProfileFragment.isAdded()) {
            ((MainActivity) userProfileFragment.getActivity()).hideLoadingDialog();
            Toast.makeText(userProfileFragment.getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
        }
    }

}
