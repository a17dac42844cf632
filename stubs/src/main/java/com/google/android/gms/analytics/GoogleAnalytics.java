/*
 * Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics-impl, not served by any
 * registry). Written from its callers, DazoApplication, SignupCallback and LaunchActivity:
 * getInstance(Context), newTracker(String trackingId) and newTracker(int xmlResource).
 * Nothing is sent anywhere; the trackers only keep what they are given (see Tracker).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        // No resource is read here; Google's takes the tracking id and settings from that XML
        // file.
        return new Tracker("xml/" + configResId);
    }
}
