/*
 * Connects a compound button's check events to the profile fragment, calling
 * saveNotificationPreference once per toggle with the new state and ignoring which button fired.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.CompoundButton;

/**
 * Forwards the checked state to saveNotificationPreference on the profile fragment.
 */
class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Target of every event; it is set once and never replaced.
     */
    private final UserProfileFragment userProfileFragment;

    NotificationCheckListener(UserProfileFragment userProfileFragment) {
        this.userProfileFragment = userProfileFragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        userProfileFragment.saveNotificationPreference(isChecked);
    }

}
