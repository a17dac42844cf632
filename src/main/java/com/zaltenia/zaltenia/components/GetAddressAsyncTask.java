/*
 * Turns one coordinate pair into address text off the main thread and hands both to an
 * AddressCallback. doInBackground calls resolveAddress, which asks the platform Geocoder for at
 * most one address. onPostExecute calls deliverAddress on the UI thread, and the location field
 * carries the coordinate between the two steps. Failures, and for callbacks other than
 * MenuFragment the resolved street and city, are sent as analytics events through sendResult using
 * the shared keys and values lists.
 */
package com.zaltenia.zaltenia.components;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.android.gms.maps.model.LatLng;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.uifragment.MenuFragment;
import com.zaltenia.zaltenia.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GetAddressAsyncTask extends AsyncTask<LatLng, Void, String> {

    /**
     * When this is a MenuFragment, only the first address line is produced and no address event is
     * sent.
     */
    private AddressCallback callback;
    private MainActivity activity;
    /**
     * Written by resolveAddress on the background thread and read by deliverAddress, so it stays
     * null if resolveAddress never ran.
     */
    private LatLng location = null;

    /**
     * Parallel lists reused by every report: each report clears both and then adds the key at
     * index i and its value at index i.
     */
    List<String> keys = new ArrayList<String>();
    List<String> values = new ArrayList<String>();

    public GetAddressAsyncTask(MainActivity context, AddressCallback callback){
        activity = context;
        this.callback = callback;
    }

    /**
     * Pairs keys and values by index into a map, so values must hold at least keys.size() entries,
     * and a repeated key keeps its last value. The same map goes to the tracker directly and to
     * trackEvent as a Gson JSON string.
     */
    private void sendResult(List<String> keys, List<String> values, String event){
        Map<String, String> result = new HashMap<>();
        for(int i=0;i<keys.size();i++){
            result.put(keys.get(i), values.get(i));
        }
        if(activity!=null) {
            activity.tracker.tagEvent(event, result);
        }
        Gson gson = new Gson();
        String json = gson.toJson(result);
        activity.trackEvent(event, json);
    }

    /**
     * Reads only params[0]; an empty argument list fails before the Geocoder is queried.
     */
    protected String resolveAddress(LatLng... params) {
        Logger.log("GetAddressAsyncTask", "doInBackground");
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        String strAddress = "";

        // Get the current location from the input parameter list
        location = params[0];

        // Create a list to contain the result address
        List<Address> addresses = null;
        // Asking for one result caps the list at a single entry, which is why only index 0 is read
        // below.
        try {
            // Call the synchronous getFromLocation() method by passing in the lat/long values.
            addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            strAddress = activity.getResources().getString(R.string.IO_Exception_getFromLocation);
            Logger.log("LocationSample", strAddress);
            ioException.printStackTrace();
            if(activity!=null) {
                keys.clear();
                values.clear();
                keys.add("StackTrace");
                values.add(ioException.toString());
                sendResult(keys, values, "IO_EXCEPTION_GETLOCATION");
            }
            // The callback receives the fixed text Error here, and the resource message built
            // above only goes to the log.
            return "Error";
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            strAddress = "error";
            Logger.log("LocationSample", strAddress);
            illegalArgumentException.printStackTrace();
            if(activity!=null) {
                keys.clear();
                values.clear();
                keys.add("StackTrace");
                values.add(illegalArgumentException.toString());
                sendResult(keys, values, "IllegalArgumentException_GETLOCATION");
            }
            // Out-of-range coordinates hand the lowercase text error to the callback, which
            // differs from the I/O case.
            return strAddress;
        }
        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // Without an activity to read resources from, a literal fallback text is used.
            if(activity!=null) {
                strAddress = activity.getResources().getString(R.string.no_address_found);
            } else {
                strAddress = "No address found for location";
            }
        } else {
            Address address = addresses.get(0);
            // Fetch the address lines using getAddressLine and join them.
            try {
                // Menu screens take just the first line, while other callbacks get every line
                // joined and trigger an address event.
                if(callback instanceof MenuFragment){
                    strAddress = address.getAddressLine(0);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The loop includes getMaxAddressLineIndex itself and ends each line with a
                    // newline, so lines A and B (max index 1) become A, newline, B, newline.
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        Logger.log("GetAddressAsyncTask", i + " = " + address.getAddressLine(i));
                        stringBuilder.append(address.getAddressLine(i)).append("\n");
                    }
                    strAddress = stringBuilder.toString();

                    keys.clear();
                    values.clear();
                    keys.add("Location_StreetAddress");
                    keys.add("Location_City");
                    // A max index of -1 means there are no lines, so the street value becomes
                    // blank instead of calling getAddressLine(0).
                    values.add((address.getMaxAddressLineIndex()>=0 ? address.getAddressLine(0) : ""));
                    values.add(address.getLocality());
                    sendResult(keys, values, "address");
                }
            } catch (Exception e) {
                // A failure here is only reported, and strAddress keeps its current value, which
                // is still its initial value if the loop failed before the assignment.
                e.printStackTrace();
                if(activity!=null) {
                    keys.clear();
                    values.clear();
                    keys.add("StackTrace");
                    values.add(e.toString());
                    sendResult(keys, values, "ERROR_SETADDRESS");
                }
            }
        }
        return strAddress;
    }

    protected void deliverAddress(String address){
        Logger.log("GetAddressAsyncTask", "onPostExecute " + address);
        // Passes the coordinate from the same run, so the receiver can pair the text with the
        // point it describes.
        callback.onAddressResult(address, location);
    }

    @Override
    protected String doInBackground(LatLng... params) {
        return resolveAddress(params);
    }

    @Override
    protected void onPostExecute(String address) {
        deliverAddress(address);
    }
}
