/*
 * Stand-in for LocationTracker of the private location library com.example.amitkumar.mylibrary
 * (not served by any registry). Written from its callers (LaunchActivity, MenuFragment,
 * MenuDataCallback, LocationResultCallback, ApiClient, AddressSubmitTask, CommonUtils):
 * new LocationTracker(context), then the public fields latitude and longitude are read at once.
 * They hold the newest last known fix of the device's location providers (GpsHelper keeps the
 * providers updating), or 0.0 when there is none.
 */
package com.example.amitkumar.mylibrary;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public class LocationTracker {
    public double latitude;
    public double longitude;

    public LocationTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException exception) {
            Log.w("LocationTracker", "no location permission", exception);
        }
        if (newest != null) {
            latitude = newest.getLatitude();
            longitude = newest.getLongitude();
        }
    }
}
