/*
 * Once the map is ready, stores it on the fragment and jumps the camera to the fragment's current
 * location at zoom 17. On first launch it also starts an address lookup for that point.
 */
package com.zaltenia.zaltenia.uifragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.zaltenia.zaltenia.components.GetAddressAsyncTask;

class MapCameraCallback
        implements com.google.android.gms.maps.OnMapReadyCallback {

    final MyLocationDemoFragment fragment;

    MapCameraCallback(MyLocationDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        fragment.map = googleMap;
        // fragment.currentLocation must already be set when the map becomes ready, because its
        // coordinates are read here without a check.
        LatLng locationLatLong = new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude());
        // Maps are initialized before CameraUpdateFactory is used to build the camera move.
        com.google.android.gms.maps.MapsInitializer.initialize(fragment.activity);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(locationLatLong)
                .zoom(17.0F)
                .build();
        fragment.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
        // On first launch, GetAddressAsyncTask is given the fragment and the same LatLng the
        // camera was centred on.
        if (MyLocationDemoFragment.isFirstLaunch) {
            new GetAddressAsyncTask(fragment.activity, fragment).execute(locationLatLong);
        }
    }
}
