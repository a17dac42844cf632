/*
 * Turns a tapped saved address into the delivery address: its text, building name and coordinates
 * are stored on the application object and then passed to updateOrder with SavedAddressFragment as
 * the source.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.AdapterView;

import com.zaltenia.zaltenia.model.RecentAddress;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.ArrayList;

class SavedAddressItemClickListener implements AdapterView.OnItemClickListener {
    final ArrayList<RecentAddress> addresses;
    final SavedAddressFragment fragment;

    SavedAddressItemClickListener(SavedAddressFragment fragment, ArrayList<RecentAddress> addresses) {
        this.fragment = fragment;
        this.addresses = addresses;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes this list directly, so it must hold addresses in the same order as
        // the adapter's rows.
        RecentAddress address = addresses.get(position);
        DazoApplication dazoapp = (DazoApplication) fragment.mainActivity.getApplication();
        dazoapp.putValue("DeliveryAddress", address.getTextAddress());
        dazoapp.putValue("building", address.getBuildingName());
        dazoapp.putValue("DeliveryLatLong", address.getAddressLatLong());

        if (fragment.mainActivity != null) {
            fragment.mainActivity.updateOrder(address.getTextAddress(), address.getAddressLatLong(), address.getBuildingName(), null, null, "SavedAddressFragment");
            Logger.log("SavedAddressFragment", "----" + address.getBuildingName());

        }
    }
}
