package com.zaltenia.zaltenia.uifragment;

/**
 * Map-ready callback. It stores the map on the fragment and registers the fragment as the map's
 * listener for three event types.
 */
class MapSetupCallback
        implements com.google.android.gms.maps.p {

    final MyLocationDemoFragment fragment;

    MapSetupCallback(MyLocationDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.google.android.gms.maps.c googleMap) {
        fragment.map = googleMap;
        fragment.map.a(true);
        fragment.map.b().b(false);
        fragment.map.a((com.google.android.gms.maps.j) fragment);
        fragment.map.b().a(false);
        fragment.map.a(0, 80, 0, 0);
        fragment.map.a((com.google.android.gms.maps.i) fragment);
        fragment.map.a((com.google.android.gms.maps.h) fragment);
    }
}
