package com.zaltenia.zaltenia.uifragment;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.view.View;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * AsyncTask that reverse-geocodes a Location on a worker thread and hands the resulting String
 * to the activity on the UI thread.
 */
public class ReverseGeocodeTask extends AsyncTask<Location, Void, String> {
    final MapActivity activity;
    Context context;

    /**
     * activity supplies the message strings and the views to update; context is used only to build
     * the Geocoder.
     */
    public ReverseGeocodeTask(MapActivity activity, Context applicationContext) {
        this.activity = activity;
        this.context = applicationContext;
    }

    /**
     * Get a Geocoder instance, get the latitude and longitude
     */
    protected String reverseGeocode(Location... params) {
        // Only params[0] is read, so extra locations are ignored. The default locale decides the
        // language of the returned address parts.
        Geocoder geocoder =
                new Geocoder(context, Locale.getDefault());

        // Holds the message returned from whichever exception branch runs.
        String errorString = "";
        // Get the current location from the input parameter list
        Location location = params[0];

        // Create a list to contain the result address
        List<Address> addresses = null;

        // Try to get an address for the current location. Catch IO or network problems.
        try {
            /*
             * Call the synchronous getFromLocation() method with the latitude and
             * longitude of the current location. Return at most 1 address.
             */
            addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1
            );

            // Catch network or other I/O problems
        } catch (IOException exception) {

            // Log an error and return an error message
            errorString = activity.getString(R.string.IO_Exception_getFromLocation);

            Logger.info("LocationSample", errorString);

            // print the stack trace
            exception.printStackTrace();


            // Return the error message
            return errorString;

            // Catch incorrect latitude or longitude values
        } catch (IllegalArgumentException exception) {

            // Construct a message containing the invalid arguments
            errorString = activity.getString(R.string.illegal_argument_exception, location.getLatitude(), location.getLongitude());
            // Log the error and print the stack trace
            Logger.info("LocationSample", errorString);

            exception.printStackTrace();

            return errorString;
        }
        // If the reverse geocode returned an address
        if (addresses != null && addresses.size() > 0) {

            // Get the first address
            Address address = addresses.get(0);

            // Format the first line of address (if available), city, and country name.
            String addressText = activity.getString(R.string.address_output_string,

                    // If there's a street address, add it
                    address.getMaxAddressLineIndex() >= 0 ?
                            address.getAddressLine(0) : "",
                    // Locality is usually a city
                    address.getLocality(),
                    // The country of the address
                    address.getCountryName()
            );

            // Return the text
            return addressText;
        } else {

            // Return the text
            return activity.getString(R.string.no_address_found);
        }
    }
    /**
     * Runs on the UI thread via onPostExecute. It hides the progress indicator and shows the
     * address, the no-address text or an error message.
     */
    protected void showAddress(String address) {
        activity.addressProgress.setVisibility(View.GONE);
        activity.addressView.setText(address);
    }

    @Override
    protected String doInBackground(Location... locations) {
        // reverseGeocode reads only the first element of this array.
        return reverseGeocode(locations);
    }

    @Override
    protected void onPostExecute(String address) {
        showAddress(address);
    }
}
