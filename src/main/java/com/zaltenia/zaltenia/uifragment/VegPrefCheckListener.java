/*
 * Writes the veg preference as soon as the checkbox changes, with no separate save step.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.zaltenia.zaltenia.utils.Logger;

/**
 * Stores the checkbox state as the string "yes" or "no" under isVeg in the "com.zaltenia"
 * preferences, not as a boolean.
 */
class VegPrefCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final UserProfileFragment userProfileFragment;

    VegPrefCheckListener(UserProfileFragment userProfileFragment) {
        this.userProfileFragment = userProfileFragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preferences are opened through the fragment's activity, so the fragment must be
        // attached when the box changes.
        SharedPreferences sharedPreferences = userProfileFragment.getActivity().getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE);

        if (!isChecked) {
            Logger.verbose("Setting checkbox pref", "no");
            // apply writes to disk in the background, but the new value is readable from these
            // preferences at once.
            sharedPreferences.edit().putString("isVeg", "no").apply();
        } else {
            Logger.verbose("Setting checkbox pref", "yes");
            sharedPreferences.edit().putString("isVeg", "yes").apply();
        }
    }

}
