package com.zaltenia.zaltenia.uifragment;

import android.content.Context;
import android.location.Location;

import com.zaltenia.zaltenia.R;

/**
 * Provide utility methods for showing location in an intuitive way, in the context of a particular
 * application
 */

public final class LocationFormatter {

    /**
     * Uses the latitude_longitude string resource. A null location gives a single space rather
     * than an empty string.
     */
    public static String formatLocation(Context context, Location location) {
        return location != null
                ? context.getString(R.string.latitude_longitude, location.getLatitude(), location.getLongitude())
                : " ";
    }

}
