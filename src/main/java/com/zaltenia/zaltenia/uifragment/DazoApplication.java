/*
 * Application object holding three things: an in-memory session map shared by the app's screens,
 * one cached Google Analytics tracker per TrackerType, and crash-reporting and GPS-helper start-up
 * in onCreate. init() must run before putValue, which does nothing while the map is null, and
 * getValue returns null in that state.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Application;

import com.example.amitkumar.mylibrary.GpsHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.TrackerType;

import java.util.HashMap;

public class DazoApplication extends Application {

    private HashMap<Object, Object> sessionData = null;

    private int initialCapacity = 10;
    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();



    /*
    Get the tracker for the Application
     */

    synchronized Tracker getTracker(TrackerType trackerId) {
        // Trackers are created lazily and cached, so each type maps to one instance, and
        // synchronization keeps two callers from creating two trackers for the same type.
        // APP_TRACKER uses the tracking id from ApiConstants, GLOBAL_TRACKER uses its XML config,
        // and any other type falls back to the ecommerce XML config.
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker(ApiConstants.trackingId);
            } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }


    /*
    Get the Value of the key in the session data
     */

    public Object getValue(Object key) {
        // A stored null value and a missing key both give null, so callers cannot tell them apart.
        if (sessionData != null && sessionData.get(key) != null) {
            return sessionData.get(key);
        } else {
            return null;
        }
    }

    /*
    Create the session data map
     */

    public void init() {
        // Calling init again replaces the map and drops every value stored before.
        sessionData = new HashMap<Object, Object>(initialCapacity);
    }


    /*
    Put value into Session data map
     */
    public void putValue(Object key, Object value) {
        if (sessionData != null) {
            sessionData.put(key, value);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        com.crittercism.app.Crittercism.initialize(getApplicationContext(), "YOUR_APP_ID");
        GpsHelper.setDebug(false);
        try {
            GpsHelper.init(getBaseContext(), "com.zaltenia.zaltenia");
            GpsHelper.start(getApplicationContext());
        } catch (UnsupportedOperationException exception) {
            Logger.error("ParseApplication", "UnsupportedOperationException thrown - the device doesn't have any location providers");
        }

    }

}
