package com.zaltenia.zaltenia.uifragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

/**
 * Connects a GoogleApiClient between onStart and onStop and shows the last location or its address
 * on button taps. It also keeps updatesRequested in its own preferences file across pauses.
 */
public class MapActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    boolean updatesRequested = false;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    // Defines an object that requests updates for the current activity
    private LocationRequest locationRequest;

    // Defines the UI elements
    private TextView latLngView;

    TextView addressView;

    ProgressBar addressProgress;


    private GoogleApiClient apiClient;

    private TextView connectionStateView;
    private TextView connectionStatusView;

    /**
     * Verify that Google Play services is available before making a request.
     *
     * @return True if Google Play services is available, otherwise false
     */
    private boolean checkPlayServices() {

        // Check that Google Play services is available
        int resultCode =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // If Google Play services is available
        if (resultCode == ConnectionResult.SUCCESS) {
            // Log the status
            Logger.info("LocationSample",
                    getString(R.string.play_services_available));

            // Continue
            return true;
            // Google Play services was not available for some reason
        } else {
            // Get the error dialog from Google Play services
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(
                    resultCode,
                    this,
                    0);

            // If Google Play services can provide an error dialog
            if (errorDialog != null) {
                // Create a new DialogFragment in which to show the error dialog
                DialogHostFragment errorFragment =
                        new DialogHostFragment();

                // Set the dialog in the DialogFragment
                errorFragment.setDialog(errorDialog);

                // Show the error dialog
                errorFragment.show(
                        getSupportFragmentManager(),
                        "LocationSample");
            }
        }
        // Also reached when Play services offers no error dialog, with nothing shown to the user.
        return false;
    }

    //States its request for location updates
    private void startLocationUpdates() {

        //Sends a request to start location updates
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        // Needs a connected apiClient. It is called only from onConnected, and this activity
        // receives the updates in onLocationChanged.
        connectionStateView.setText(R.string.location_requested);
    }

    // Show a dialog returned by Google Play services for the connection error code
    //	play services error code supplied by Google Play services
    private void showErrorDialog(int errorCode) {

        //Get the error correction dialog
        Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(
                errorCode,
                this,
                9000);

        // If Google Play services can provide an error dialog
        if (errorDialog != null) {
            // Request code 9000 sends the user's answer to the 9000 case in onActivityResult.
            // checkPlayServices passes 0, which lands in the default case.
            DialogHostFragment errorFragment = new DialogHostFragment();
            errorFragment.setDialog(errorDialog);
            errorFragment.show(getSupportFragmentManager(),
                    "LocationSample");
        }
    }



    // Show that location updates are stopped
    private void stopLocationUpdates() {
        connectionStateView.setText(R.string.location_updates_stopped);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        connectionStatusView.setText(R.string.disconnected);
    }

    @Override
    public void onLocationChanged(Location location) {
        connectionStatusView.setText(R.string.location_updated);
        // Update the UI with the location data

        latLngView.setText(LocationFormatter.formatLocation(this, location));
    }

    @Override
    public void onConnected(Bundle bundle) {

        connectionStatusView.setText(R.string.connected);
        // If the updates are enabled, restart them
        if (updatesRequested) {

            // Updates start only when the flag is already true at connect time. startUpdates sets
            // the flag alone, so it takes effect on the next connect in onStart.
            startLocationUpdates();
        }
    }

    // Get the city and lat/long for current location
    @SuppressLint("NewApi")
    public void getAddress(View v) {
        // In Gingerbread and later, use Geocoder.isPresent() to see if a geocoder is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                && !Geocoder.isPresent()) {
            // No geocoder is present. Issue an error message
            Toast.makeText(this, R.string.no_geocoder_available, Toast.LENGTH_LONG).show();
            return;

        }


        // getLastLocation can return null, for example before any fix, and that value is passed on
        // unchanged.
        if (checkPlayServices()) {


            // Get the current location
            Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            // Shown before the background task starts.
            addressProgress.setVisibility(View.VISIBLE);

            // Start the background task
            (new ReverseGeocodeTask(this,
                    this)).execute(currentLocation);
        }
    }


    public void getLocation(View v) {

        if (checkPlayServices()) {

            Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            // Display the current location in the UI
            latLngView.setText(LocationFormatter.formatLocation(this, currentLocation));
        }
    }

    /*
     * Receive the result from Google Play services when the user has responded to dialog boxes
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 9000 is the request code passed by onConnectionFailed and showErrorDialog.
        switch (requestCode) {

            case 9000:
                // If Google Play services resolved the problem
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        Logger.info("LocationSample",
                                getString(R.string.resolved));
                        connectionStateView.setText(R.string.connected);
                        connectionStatusView.setText(R.string.resolved);
                        break;

                    // If any other result was returned by Google Play services
                    default:
                        Logger.info("LocationSample",
                                getString(R.string.no_resolution));
                        connectionStateView.setText(R.string.disconnected);
                        connectionStatusView.setText(R.string.no_resolution);
                        break;
                }
                break;

            default:
                Logger.info("LocationSample",
                        getString(R.string.unknown_activity_request_code, requestCode));
                break;
        }
    }

    // Called when  Location Services cannot connect to the client.
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        /*
         * Start a dialog by getting a dialog from Google Play services that will show one of the actions can take to fix the problem.
         */
        if (connectionResult.hasResolution()) {
            try {
                // 9000 must match the case in onActivityResult, or the result is logged as
                // unknown.
                connectionResult.startResolutionForResult(this, 9000);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            showErrorDialog(connectionResult.getErrorCode());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String tag = "MapActivity";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        com.crittercism.app.Crittercism.leaveBreadcrumb(tag);
        latLngView = (TextView) findViewById(R.id.lat_lng);

        addressView = (TextView) findViewById(R.id.address);

        addressProgress = (ProgressBar) findViewById(R.id.address_progress);

        connectionStateView = (TextView) findViewById(R.id.text_connection_state);
        connectionStatusView = (TextView) findViewById(R.id.text_connection_status);

        locationRequest = LocationRequest.create();
        // Updates target every 5000 ms at high accuracy. The fastest interval of 1000 ms lets
        // updates arrive as often as every second when other clients request them.
        locationRequest.setInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setFastestInterval(1000L);


        // Placeholder until onResume loads the saved value.
        updatesRequested = false;

        prefs = getSharedPreferences("com.example.android.location.SHARED_PREFERENCES",
                Context.MODE_PRIVATE);

        // One editor is kept for the activity's life and reused by onPause and onResume, and
        // commit writes synchronously.
        prefsEditor = prefs.edit();

        // Built here but connected only in onStart and disconnected in onStop.
        apiClient = new GoogleApiClient.Builder(this).
                addApi(LocationServices.API).
                addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).
                build();
    }


    @Override
    public void onPause() {
        // Save the current setting for updates
        prefsEditor.putBoolean("com.example.android.location.KEY_UPDATES_REQUESTED", updatesRequested);

        prefsEditor.commit();
        super.onPause();
    }


    @Override
    public void onResume() {
        // If the app already has a setting for getting location updates, get it

        super.onResume();

        //Log the activity lifecycle
        Logger.debug("MainActivity", "onResume ");

        // On the first run the key is missing, so false is written and later reads find a stored
        // value.
        if (prefs.contains("com.example.android.location.KEY_UPDATES_REQUESTED")) {

            updatesRequested = prefs.getBoolean("com.example.android.location.KEY_UPDATES_REQUESTED", false);

            // Otherwise, turn off location updates
        } else {
            prefsEditor.putBoolean("com.example.android.location.KEY_UPDATES_REQUESTED", false);
            prefsEditor.commit();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Log the activity lifecycle
        Logger.debug("MainActivity", "onStart ");

        //Connect to the location services client
        apiClient.connect();
    }


    @Override
    public void onStop() {

        // If the client is connected
        if (apiClient.isConnected()) {
            stopLocationUpdates();
        }

        // After disconnect() is called, the client is considered "dead".
        apiClient.disconnect();
        super.onStop();
    }


    /**
     * Only sets the flag, and updates begin on the next onConnected.
     */
    public void startUpdates(View v) {
        // Set the flag indicating that a request is underway
        updatesRequested = true;
    }


    public void stopUpdates(View v) {
        // Turn off the request flag
        updatesRequested = false;

        // If Google Play services is available

        if (checkPlayServices()) {
            stopLocationUpdates();
        }
    }


}
