package com.zaltenia.zaltenia.uifragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.zaltenia.zaltenia.components.GetAddressAsyncTask;

/**
 * Map-ready callback that moves the camera to fragment.currentLocation, which must be non-null by
 * the time the map is ready.
 */
class MapCameraCallback
        implements com.google.android.gms.maps.p {

    final MyLocationDemoFragment fragment;

    MapCameraCallback(MyLocationDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.google.android.gms.maps.c googleMap) {
        fragment.map = googleMap;
        LatLng locationLatLong = new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude());
        com.google.android.gms.maps.o.a(fragment.activity);
        CameraPosition cameraPosition = new com.google.android.gms.maps.model.c()
                .a(locationLatLong)
                .a(17.0F)
                .a();
        fragment.map.a(com.google.android.gms.maps.b.a(cameraPosition));
        // The address lookup runs only on first launch; later calls only move the camera.
        if (MyLocationDemoFragment.isFirstLaunch) {
            new GetAddressAsyncTask(fragment.activity, fragment).execute(locationLatLong);
        }
    }
}
