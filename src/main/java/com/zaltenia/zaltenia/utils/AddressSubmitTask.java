/*
 * Reads the device's current position and reverse-geocodes it on a background thread. Then, on the
 * main thread, it posts the device details, address data and account emails to the user-details
 * endpoint. doInBackground hands at most one Address to onPostExecute, which turns it into a JSON
 * array. When geocoding fails or finds nothing, the array holds only lat and lng. The reply goes
 * to UserResponseListener and failures go to RequestErrorListener. Both read this task's context
 * and callback fields, so the callback learns the outcome only through those listeners.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.example.amitkumar.mylibrary.LocationTracker;
import com.google.android.gms.maps.model.LatLng;
import com.zaltenia.zaltenia.network.JsonObjectRequest;
import com.zaltenia.zaltenia.network.RequestManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AddressSubmitTask extends AsyncTask<Void, Void, List<Address>> {
    final Context context;
    /**
     * Passed into the device-info JSON that onPostExecute builds.
     */
    final String registrationId;
    /**
     * Never called by this class; UserResponseListener passes it the user id on success and
     * RequestErrorListener calls onError(null) on failure.
     */
    final ResultCallback callback;

    AddressSubmitTask(final Context context,
                      final String registrationId, final ResultCallback callback) {
        this.context = context;
        this.registrationId = registrationId;
        this.callback = callback;
    }

    /**
     * This method is use to fetch the user address.
     *
     * @return The list of addresses corresponding to the tracked lat/lng
     */
    @Override
    protected List<Address> doInBackground(final Void... params) {
        // Stays null when geocoding throws, and onPostExecute treats null the same as an empty
        // list.
        List<Address> addressList = null;
        try {
            LocationTracker tracker = new LocationTracker(context);
            Logger.log("check", "inside" + tracker.latitude + " " + tracker.longitude);
            LatLng currentPosition = new LatLng(tracker.latitude, tracker.longitude);
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // add user address to the list
            addressList = geocoder.getFromLocation(currentPosition.latitude, currentPosition.longitude, 1);
        } catch (IOException ioException) {
            // Catch network or other i/o problems.
        }
        return (addressList);
    }

    /**
     * This method is use to send device details along with user address to server.
     */
    @Override
    protected void onPostExecute(final List<Address> addressList) {
        // The lat and lng sent come from this new tracker, not from the one used for geocoding in
        // doInBackground.
        LocationTracker tracker = new LocationTracker(context);
        final JSONArray addressArray = new JSONArray();
        if (addressList != null && addressList.size() > 0) {
            for (Address address : addressList) {
                Logger.log("check", "inside" + addressList.size());
                String userAddress = address.getAddressLine(0);
                String cityName = address.getAddressLine(1);
                String countryName = address.getCountryName();
                String postalCode = address.getPostalCode();
                JSONObject locationJSON = new JSONObject();
                try {
                    locationJSON.put("address", userAddress);
                    locationJSON.put("city", cityName);
                    locationJSON.put("country", countryName);
                    locationJSON.put("pin", postalCode);
                    locationJSON.put("lat", tracker.latitude);
                    locationJSON.put("lng", tracker.longitude);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                addressArray.put(locationJSON);
            }
            // if address are empty send only lat/lng
        } else {
            JSONObject locationJSON = new JSONObject();
            try {
                locationJSON.put("lat", tracker.latitude);
                locationJSON.put("lng", tracker.longitude);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            addressArray.put(locationJSON);
        }
        // Every form field is a string, so the address array and the device info travel as
        // serialized JSON text.
        final String url = ApiConstants.baseUrl + ApiConstants.userDetailsPath;
        final Map<String, String> params = new HashMap<>();
        params.put("device_details", CommonUtils.buildDeviceInfoJson(context, registrationId));
        params.put("address_details", addressArray.toString());
        params.put("email", CommonUtils.getGoogleAccountsJson(context));
        Logger.log(ApiClient.TAG, " device_details= " + CommonUtils.buildDeviceInfoJson(context, registrationId));
        Logger.log(ApiClient.TAG, " address_details= " + addressArray.toString());
        Logger.log(ApiClient.TAG, " email " + CommonUtils.getGoogleAccountsJson(context));
        final UserResponseListener listener = new UserResponseListener(this);
        final RequestErrorListener errorListener = new RequestErrorListener(this);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                listener, errorListener);
        // Queuing is asynchronous: onPostExecute returns before any reply, and the outcome arrives
        // later in the two listeners.
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
