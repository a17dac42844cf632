/*
 * Dialog button listener that opens the system location-source settings screen through the
 * fragment with request code 0, so the result comes back to that fragment.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    final MenuFragment fragment;

    LocationSettingsDialogListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.startActivityForResult(intent, 0);

    }
}
