/*
 * Stand-in for GpsHelper of the private location library com.example.amitkumar.mylibrary (not
 * served by any registry). Written from its callers: setDebug(boolean), init(Context, packageName)
 * and start(Context) at start-up (DazoApplication, which catches the UnsupportedOperationException
 * that init throws when the device has no location provider), init(Context) (MenuFragment,
 * MyLocationDemoFragment) and prepare(Context) (MenuDataCallback). start and prepare keep location
 * updates requested from every provider, so that LocationTracker finds a recent last known fix.
 */
package com.example.amitkumar.mylibrary;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

public class GpsHelper {
    private static final String TAG = "GpsHelper";
    private static final long MIN_TIME_MS = 5000;

    private static boolean debug;
    private static LocationManager locationManager;

    private static final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (debug) {
                Log.d(TAG, "fix " + location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void init(Context context) {
        init(context, context.getPackageName());
    }

    public static synchronized void init(Context context, String packageName) {
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || manager.getAllProviders().isEmpty()) {
            throw new UnsupportedOperationException("no location provider on this device");
        }
        locationManager = manager;
        if (debug) {
            Log.d(TAG, "init for " + packageName + ", providers " + manager.getAllProviders());
        }
    }

    public static void start(Context context) {
        requestUpdates(context);
    }

    public static void prepare(Context context) {
        requestUpdates(context);
    }

    private static synchronized void requestUpdates(Context context) {
        if (locationManager == null) {
            init(context);
        }
        try {
            for (String provider : locationManager.getAllProviders()) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, listener, Looper.getMainLooper());
            }
        } catch (SecurityException exception) {
            Log.w(TAG, "no location permission", exception);
        }
    }
}
