/*
 * Click handler for the location pin. It leaves a Crittercism breadcrumb, shows the no-network
 * dialog when offline, and otherwise applies the recent address only once addressResolved is true.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.Logger;

class LocationPinClickListener implements View.OnClickListener {
    final MyLocationDemoFragment fragment;

    LocationPinClickListener(MyLocationDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        com.crittercism.app.Crittercism.leaveBreadcrumb("LocationPin");
        if (!AppUtils.isNetworkAvailable(fragment.activity)) {
            AppUtils.showNoNetworkDialog(fragment.activity, "No Network", "check network connectivity or please try again later");
        } else {
            Logger.info("MyLocationDemoFragment", "locPin clicked locFetched = " + fragment.addressResolved);
            // While the address is still unresolved, a click with the network up only logs.
            if (fragment.addressResolved) {
                fragment.applyRecentAddress();
            }
        }
    }
}
