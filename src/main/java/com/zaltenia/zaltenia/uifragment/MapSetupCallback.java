/*
 * Configures the map when it is ready. It stores the map on the fragment, turns on the my-location
 * layer, hides the built-in my-location button and zoom controls, and sends button, map-click and
 * camera-change events to the fragment.
 */
package com.zaltenia.zaltenia.uifragment;

class MapSetupCallback
        implements com.google.android.gms.maps.OnMapReadyCallback {

    final MyLocationDemoFragment fragment;

    MapSetupCallback(MyLocationDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        fragment.map = googleMap;
        fragment.map.setMyLocationEnabled(true);
        fragment.map.getUiSettings().setMyLocationButtonEnabled(false);
        fragment.map.setOnMyLocationButtonClickListener(fragment);
        fragment.map.getUiSettings().setZoomControlsEnabled(false);
        // setPadding takes pixels, so the 80 top offset is not scaled for screen density.
        fragment.map.setPadding(0, 80, 0, 0);
        fragment.map.setOnMapClickListener(fragment);
        fragment.map.setOnCameraChangeListener(fragment);
    }
}
