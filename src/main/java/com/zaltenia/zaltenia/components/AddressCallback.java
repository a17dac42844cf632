/*
 * Receives a resolved address text together with the coordinates it was looked up for.
 */
package com.zaltenia.zaltenia.components;

import com.google.android.gms.maps.model.LatLng;

public interface AddressCallback {

    public void onAddressResult(String address, LatLng loc);
}
