/*
 * Refresh click handler. Offline it shows the no-network dialog. Online it clears searchedName and
 * calls pointToMyLocation when the Google API client is connected.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import com.zaltenia.zaltenia.utils.AppUtils;

class RefreshLocationClickListener implements View.OnClickListener {
    final MyLocationDemoFragment fragment;

    RefreshLocationClickListener(MyLocationDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(fragment.activity)) {
            AppUtils.showNoNetworkDialog(fragment.activity, "No Network", "check network connectivity or please try again later");
        } else {
            fragment.searchedName = null;
            // A missing or disconnected client still clears searchedName but skips
            // pointToMyLocation.
            if (fragment.googleApiClient != null && fragment.googleApiClient.isConnected())
                fragment.pointToMyLocation();
        }
    }
}
