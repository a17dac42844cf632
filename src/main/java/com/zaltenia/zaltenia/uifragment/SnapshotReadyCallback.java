/*
 * When a map snapshot is ready, takes the camera's center as the delivery point. If it matches the
 * fragment's recent address, that address's text and building name are reused and saved directly;
 * otherwise an address lookup runs for the point.
 */
package com.zaltenia.zaltenia.uifragment;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.zaltenia.zaltenia.components.GetAddressAsyncTask;

class SnapshotReadyCallback
        implements com.google.android.gms.maps.GoogleMap.SnapshotReadyCallback {

    final MyLocationDemoFragment fragment;

    SnapshotReadyCallback(MyLocationDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        LatLng mapLatLng = fragment.map.getCameraPosition().target;
        fragment.deliveryLatLng = mapLatLng;
        boolean isRecentReselected = false;
        if (fragment.recentAddress != null) {
            // Both coordinates are formatted to six decimals with Locale.US, so the decimal mark
            // is always a dot whatever the device locale. For example, 12.9715987 and 77.5945627
            // give "12.971599,77.594563". The match with getAddressLatLong only works if the
            // stored value uses this same format.
            String latLong = String.format(java.util.Locale.US, "%.6f", fragment.deliveryLatLng.latitude) + "," + String.format(java.util.Locale.US, "%.6f", fragment.deliveryLatLng.longitude);
            if (latLong.equalsIgnoreCase(fragment.recentAddress.getAddressLatLong())) {
                fragment.deliveryAddress = fragment.recentAddress.getTextAddress();
                fragment.buildingName = fragment.recentAddress.getBuildingName();
                fragment.addressLatLong = fragment.recentAddress.getAddressLatLong();
                isRecentReselected = true;
            }
        }
        if (isRecentReselected) {
            // fromRecentAddress is set before saveDeliveryAddress runs, so that call already sees
            // the new value.
            fragment.fromRecentAddress = true;
            fragment.saveDeliveryAddress(fragment.deliveryAddress, mapLatLng, null, fragment.buildingName);
            fragment.addressResolved = true;
            fragment.recentHandled = false;
        } else {
            fragment.fromRecentAddress = false;
            // The lookup runs asynchronously and is given the fragment, so the resolved address
            // arrives after this method has returned.
            GetAddressAsyncTask addressTask = new GetAddressAsyncTask(fragment.activity, fragment);
            addressTask.execute(mapLatLng);
        }
    }
}
