/*
 * Reacts to the delivery-zone check result string for the location screen. "proceed" or
 * "no_redirect" opens the address editor. "not-proceed" saves the current delivery address as
 * recent location 1 and shows a three-second progress dialog, after which DismissProgressTask
 * opens the menu. "not_in_delivery_zone" records an event and slides in the outside-delivery
 * panel. locationRequested is set to true only in the out-of-zone branch; both in-zone branches
 * set it to false. Results that arrive after the fragment is detached, and all errors, leave the
 * screen unchanged.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.example.amitkumar.mylibrary.LocationTracker;
import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;
import com.zaltenia.zaltenia.utils.SlideAnimator;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class LocationResultCallback implements ResultCallback {

    final MyLocationDemoFragment fragment;

    LocationResultCallback(MyLocationDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        // Results can come back after the fragment has been removed, and this check keeps the code
        // away from its views and activity in that case.
        if (fragment.isAdded()) {
            // The result must be a String. Matching ignores case, so "PROCEED" takes the same
            // branch as "proceed", and an unlisted value changes nothing.
            String zoneResult = (String) object;
            LocationTracker tracker = new LocationTracker(fragment.getActivity());
            Logger.trace("MyLocationDemoFragment", "inisde " + zoneResult);
            if (zoneResult.equalsIgnoreCase("proceed") || zoneResult.equalsIgnoreCase("no_redirect")) {
                Logger.trace("MyLocationDemoFragment", "inisde " + zoneResult);
                JSONObject locationJSON = new JSONObject();
                try {
                    if (locationJSON != null) {
                        locationJSON.put("Address", fragment.txAddress.getText().toString());
                        locationJSON.put("open_location", "lat= " + tracker.latitude + " lng= " + tracker.longitude);
                        String deliveryZoneId = CommonUtils.getPreference(fragment.getActivity().getApplicationContext(), ApiConstants.deliveryZoneIdKey, null);
                        if (deliveryZoneId != null) {
                            locationJSON.put("d_zone", deliveryZoneId);
                        }
                    } else {
                        Logger.trace("MyLocationDemoFragment", "MOENGAGE locationJSON is null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((MainActivity) fragment.getActivity()).showEditAddress();
                // Both in-zone branches clear locationRequested, and only the out-of-zone branch
                // sets it.
                fragment.locationRequested = false;
            }

            if (zoneResult.equalsIgnoreCase("not-proceed")) {
                // The address and lat/long are read from values held on DazoApplication and copied
                // into the recent-location-1 preference keys.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.activity);

                DazoApplication application = (DazoApplication) fragment.activity.getApplication();
                String latLong = (String) application.getValue("DeliveryLatLong");
                String address = (String) application.getValue("DeliveryAddress");
                prefs.edit().putString("USER_RECENT_DELIVERY_LOCATION_1_SQL", address).commit();
                prefs.edit().putString("USER_RECENT_DELIVERY_LOCATION_1_LATLONG_SQL", latLong).commit();
                // The building name key is removed, so slot 1 cannot keep a building name from an
                // earlier address.
                prefs.edit().remove("USER_RECENT_DELIVERY_LOCATION_1_BUILDINGNAME_SQL").commit();

                final ProgressDialog ringProgressDialog = new ProgressDialog(fragment.getActivity());
                ringProgressDialog.setTitle("Loading....");
                ringProgressDialog.setMessage("Menu in your location ");
                ringProgressDialog.setIndeterminate(true);
                // Because the dialog is not cancelable, the user cannot close it before the timer
                // fires.
                ringProgressDialog.setCancelable(false);

                ringProgressDialog.show();
                // After 3000 ms, DismissProgressTask dismisses this dialog and, if an activity is
                // still attached, launches the menu fragment.
                new Timer().schedule(new DismissProgressTask(this, ringProgressDialog), 3000);
                fragment.locationRequested = false;
            }
            if (zoneResult.equalsIgnoreCase("not_in_delivery_zone")) {
                Logger.trace("MyLocationDemoFragment", "inisde not in deliveryzone");
                // Set to true here, unlike in the two in-zone branches.
                fragment.locationRequested = true;
                if (fragment.activity != null) {
                    // The tracker event needs an attached activity, but the Leanplum event is sent
                    // either way.
                    fragment.activity.tracker.tagEvent("OUTSIDE_DELIVERY_AREA");
                }
                Leanplum.track("OUTSIDE_DELIVERY_AREA");
                // The floating layout is hidden before the outside-delivery layout is shown and
                // slid in, so the two never appear together.
                fragment.floating_layout.setVisibility(View.GONE);
                fragment.outside_delivery_layout.setVisibility(View.VISIBLE);
                SlideAnimator.animateSlide(fragment.outside_delivery_layout, true, fragment.activity);

                JSONObject locationJSON = new JSONObject();
                try {
                    if (locationJSON != null) {
                        locationJSON.put("Address", fragment.txAddress.getText().toString());
                        locationJSON.put("order_location", "lat= " + tracker.latitude + " lng= " + tracker.longitude);
                        String deliveryZoneId = CommonUtils.getPreference(fragment.getActivity().getApplicationContext(), ApiConstants.deliveryZoneIdKey, null);
                        if (deliveryZoneId != null) {
                            locationJSON.put("d_zone", "null");
                        }
                    } else {
                        Logger.trace("MyLocationDemoFragment", "MOENGAGE locationJSON is null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onError(Object object) {
        // Errors change nothing whether or not the fragment is attached.
        if (!fragment.isAdded()) {
            return;
        }
    }
}
