/*
 * Handles the location-list load for MenuFragment. On success it hides mLocationBar, reads the
 * sticky LocationDetails event, refills the fragment's locationItems from it and sets a new
 * LocationAdapter on mChangeLocationListView. On error, non-null data shows a retry toast and null
 * data is ignored.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.Toast;

import com.zaltenia.zaltenia.adapter.LocationAdapter;
import com.zaltenia.zaltenia.model.LocationDetails;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import java.util.Arrays;

class LocationListCallback implements ResultCallback {
    final MenuFragment fragment;

    LocationListCallback(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        if (fragment.isAdded()) {
            Logger.debug("MenuFragment", "Success");
            fragment.mLocationBar.setVisibility(View.INVISIBLE);
            LocationDetails locationDetails = de.greenrobot.event.EventBus.getDefault().getStickyEvent(LocationDetails.class);
            fragment.locations = locationDetails.getLocationItems();
            // When getLocationItems returns null, the previous locationItems are kept and shown by
            // the new adapter.
            if (fragment.locations != null) {
                fragment.locationItems.clear();
                // Clearing and refilling keeps the same list object, and the adapter receives that
                // object.
                fragment.locationItems.addAll(Arrays.asList(fragment.locations));
            }
            fragment.locationAdapter = new LocationAdapter(fragment.getActivity(), fragment.locationItems);
            // Highlighting reads userData.isOut_of_dz only when deliveryZone is set.
            // MenuDataCallback assigns both from the same SignUp event.
            if (fragment.deliveryZone != null) {
                fragment.locationAdapter.setHighlightSelected(fragment.userData.isOut_of_dz());
            }
            fragment.mChangeLocationListView.setAdapter(fragment.locationAdapter);


        }
    }

    @Override
    public void onError(Object data) {
        if (fragment.isAdded()) {
            if (data != null)
                Toast.makeText(fragment.getActivity(), "Connection time out retrying...", Toast.LENGTH_SHORT).show();
        }
    }
}
