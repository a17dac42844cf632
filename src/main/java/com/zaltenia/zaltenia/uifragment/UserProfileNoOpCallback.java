/*
 * Result callback for profile requests whose handlers check that the fragment is added but then do
 * nothing, both on success and on error.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.ResultCallback;

class UserProfileNoOpCallback implements ResultCallback {
    private final UserProfileFragment userProfileFragment;

    UserProfileNoOpCallback(UserProfileFragment userProfileFragment) {
        this.userProfileFragment = userProfileFragment;
    }

    @Override
    public void onSuccess(Object result) {
        if (userProfileFragment.isAdded()) {

        }
    }

    @Override
    public void onError(Object result) {
        if (userProfileFragment.isAdded()) {

        }
    }

}
