/*
 * Saves isVeg = "no" in the given preferences and closes the fragment's vegDialog; once isVeg is
 * set in the com.zaltenia preferences, OrderLoadCallback stops showing the dialog.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.SharedPreferences;
import android.view.View;

import com.zaltenia.zaltenia.utils.Logger;

class VegNegativeClickListener implements View.OnClickListener {
    final OrderTrackingFragment fragment;
    final SharedPreferences preferences;

    VegNegativeClickListener(final OrderTrackingFragment fragment, final
            SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        Logger.verbose("inside", "negativebutton");
        preferences.edit().putString("isVeg", "no").apply();
        fragment.vegDialog.dismiss();
    }
}
