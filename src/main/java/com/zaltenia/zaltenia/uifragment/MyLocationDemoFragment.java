/*
 * Shows a map screen where the user places a pin to choose a delivery location, then stores that
 * location, reports it to the trackers and submits it for a delivery check. Lifecycle callbacks
 * drive it: onAttach keeps the MainActivity, onCreateView binds views, loads delivery-zone texts
 * and calls refreshMap, and onResume picks up any location left in the application state before
 * refreshMap connects the GoogleApiClient. onConnected then chooses where to move the camera, and
 * every camera change registers a snapshot callback. Address results arriving through
 * onAddressResult are stored by saveDeliveryAddress. The flags fromRecentAddress and
 * addressResolved, together with keys in the application state, carry the choice between these
 * steps and out to MainActivity.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.amitkumar.mylibrary.GpsHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.components.AddressCallback;
import com.zaltenia.zaltenia.model.DeliveryZonesGson;
import com.zaltenia.zaltenia.model.MessageEvent;
import com.zaltenia.zaltenia.model.RecentAddress;
import com.zaltenia.zaltenia.model.SignUp;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.SlideAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

/**
 * Acts as its own listener for the location client, the map's camera, click and my-location button
 * events, and address lookups, so all of these results land in this one instance's fields.
 */
public class MyLocationDemoFragment extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.maps.GoogleMap.OnCameraChangeListener, com.google.android.gms.maps.GoogleMap.OnMapClickListener,
        com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener, AddressCallback {
    /**
     * Screen name sent to both trackers when the fragment is created.
     */
    private static String SCREEN_NAME = "LOCATION_SCREEN";
    GoogleApiClient googleApiClient;

    GoogleMap map;
    Location currentLocation;

    MainActivity activity;
    boolean locationRequested;
    @InjectView(R.id.outside_delivery_title)   TextView outside_delivery_title;
    @InjectView(R.id.Outsidedelivery_subtitle)   TextView outside_delivery_subtitle;
    String outOfAreaMessage;
    String outOfAreaTitle;
    @InjectView(R.id.mapView) MapView mMapView;
    @InjectView(R.id.imgMyLocation) FrameLayout imgMyLoc;
    @InjectView(R.id.txdeliveryLoc) TextView txdeliveryLoc;
    @InjectView(R.id.imgSearch) ImageView imgSearch;
    @InjectView(R.id.relOutofDeliveryArea) RelativeLayout relOutofDeliveryArea;
    @InjectView(R.id.locPin) LinearLayout locPin;
    @InjectView(R.id.tx_OutOfdeliveryMsg) TextView tx_OutOfdeliveryMsg;
    @InjectView(R.id.tx_OutOfdeliveryTitle) TextView tx_OutOfdeliveryTitle;
    @InjectView(R.id.message_text) TextView txAddress;
    @InjectView(R.id.laydeliverPin) RelativeLayout laydeliverPin;
    @InjectView(R.id.order_button)  Button mOrderButton;
    @InjectView(R.id.total_items_textview)   TextView totalItemTextView;
    @InjectView(R.id.outside_delivery_layout) RelativeLayout outside_delivery_layout;
    @InjectView(R.id.floating_button_layout) RelativeLayout floating_layout;

    static boolean isFirstLaunch = false;

    int totalQty = 0;
    float totalAmount = 0;

    /**
     * onConnected uses these only when both are non-zero and searchedAddress is set.
     */
    double searchedLat;
    double searchedLong;
    String searchedAddress;
    /**
     * Holds the text read from the "current_location" key; onConnected acts on it only when it
     * equals "true", ignoring case.
     */
    String currentLocationFlag;
    String currentOrderId;
    String deliveryAddress;
    String addressLatLong;
    String buildingName;
    LatLng deliveryLatLng;
    RecentAddress recentAddress;
    private DeliveryZonesGson deliveryZones;
    String searchedName = null;

    /**
     * While true, the camera shows a stored recent address, and onCameraChange keeps the address
     * text instead of replacing it with the loading message.
     */
    boolean recentHandled = false;
    boolean mapLoaded = false;
    boolean addressResolved = false;
    boolean fromRecentAddress = false;
    JSONArray trackingJson = null;
    /**
     * Scratch lists reused by each tracking call. They are cleared before being filled, so keys
     * and values stay paired by index.
     */
    List<String> eventKeys = new ArrayList<String>();
    List<String> eventValues = new ArrayList<String>();

    /**
     * Centres the map on the point at zoom level 17 without animation. The map field must already
     * hold the GoogleMap, since it is used directly here.
     */
    private void moveCameraTo(double latitude, double longitude) {
        LatLng pos = new LatLng(latitude, longitude);
        // Initialising maps first makes CameraUpdateFactory usable even if this runs before the
        // map view has finished its own setup.
        MapsInitializer.initialize(activity);
        CameraPosition camPos = new CameraPosition.Builder().target(pos).zoom(17f).build();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(camPos);

        map.moveCamera(update);
    }

    /**
     * true puts the action bar in map mode with the delivery title and hides the tab host; false
     * shows the tab host again. The three display flags follow flag in both cases, so false
     * removes the up arrow and the title. The hosting activity must be an AppCompatActivity with a
     * support action bar.
     */
    private void setActionBarForMap(Boolean flag) {
        if (flag) {
            ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setTitle(activity.getResources().getString(R.string.wheretodeliver));
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
        }

        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(flag);
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(flag);
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(flag);
    }

    /**
     * Stores the chosen address in the application state, reports it to the trackers and shows it
     * in txAddress. In the fallback case, deliveryLatLng (12.5, 77.25) becomes the text
     * "12.5,77.25"; without a LatLng, addressLatLong is used as it is.
     */
    final void saveDeliveryAddress(String deliveryAddress, LatLng deliveryLatLng, String addressLatLong, String buildingName) {

        if (activity != null) {
            DazoApplication appState = ((DazoApplication) activity.getApplication());
            // Fall back to the coordinates when no readable address is available
            if (deliveryAddress == null || deliveryAddress.equalsIgnoreCase("Error")) {
                if (deliveryLatLng != null) {
                    deliveryAddress = deliveryLatLng.latitude + "," + deliveryLatLng.longitude;
                }
                else {
                    deliveryAddress = addressLatLong;
                }
            }
            // These keys are read elsewhere in the app; building may be stored as null.
            appState.putValue("DeliveryAddress", deliveryAddress);
            appState.putValue("building", buildingName);
            // Locale.US keeps a dot as the decimal separator with six places, so 12.5 becomes
            // "12.500000", and the stored pair can be split on the comma and parsed.
            if (deliveryLatLng != null)
                appState.putValue("DeliveryLatLong", String.format(Locale.US, "%.6f", deliveryLatLng.latitude) + "," + String
                        .format(Locale.US, "%.6f", deliveryLatLng.longitude));
            else {
                appState.putValue("DeliveryLatLong", addressLatLong);
            }

            try {
                eventKeys.clear();
                eventValues.clear();
                // The tracked address carries the building name as a prefix when there is one.
                if (buildingName != null) {
                    eventKeys.add("Location_Address");
                    eventValues.add(buildingName + "," + deliveryAddress);

                }
                else {
                    eventKeys.add("Location_Address");
                    eventValues.add(deliveryAddress);
                }
                trackEvent(eventKeys, eventValues, "LOCATION_DETAILS");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The displayed text prefers a non-empty building name, then the name of a searched place,
        // then the bare address.
        if (buildingName != null && !buildingName.isEmpty()) {
            Logger.debug("check", "1-- " + buildingName + "," + deliveryAddress);
            txAddress.setText(buildingName + "," + deliveryAddress);
        }
        else {
            if (searchedName != null) {
                Logger.debug("check", "2-- " + searchedName + "," + deliveryAddress);
                txAddress.setText(searchedName + "," + deliveryAddress);
            }
            else {
                Logger.debug("check", "2-- " + deliveryAddress);
                txAddress.setText(deliveryAddress);
            }
        }

        txAddress.setEllipsize(TextUtils.TruncateAt.END);

        // Marks that the shown text is a resolved address rather than the loading message set in
        // onCameraChange.
        addressResolved = true;
        txdeliveryLoc.setText(activity.getString(R.string.setupdeliveryloc));
    }

    /**
     * Builds one parameter map from the paired lists, where keys.get(i) maps to values.get(i). It
     * sends the map to the activity's tracker and to Leanplum, and sends it to
     * MainActivity.trackEvent as a Gson JSON string. A repeated key keeps only its last value.
     */
    private void trackEvent(List<String> keys, List<String> values, String eventName) {
        Map<String, String> params = new HashMap<String, String>();

        for (int i = 0; i < keys.size(); i++) {
            params.put(keys.get(i), values.get(i));
        }

        if (activity != null) {
            activity.tracker.tagEvent(eventName, params);
            Leanplum.track(eventName, params);

        }

        String jsoneventString = new Gson().toJson(params);
        activity.trackEvent(eventName, jsoneventString);
    }

    /**
     * Hands the chosen address to MainActivity.updateOrder: the stored recent-address fields when
     * fromRecentAddress is set, all nulls otherwise, tagged with this fragment's name in both
     * cases. It then checks the location for delivery only when deliveryLatLng has been set.
     */
    final void applyRecentAddress() {
        Logger.debug("MyLocationDemoFragment", "inisde the recent " + fromRecentAddress + " locfe" + addressResolved);
        if (fromRecentAddress) {
            activity.updateOrder(deliveryAddress, addressLatLong, buildingName, txAddress.getText().toString(),
                    deliveryLatLng, "MyLocationDemoFragment");
        }
        else {
            activity.updateOrder(null, null, null, null, null, "MyLocationDemoFragment");
        }

        if (deliveryLatLng != null) checkInDelivery();
    }

    /**
     * Keeps an earlier order id from the application state; loadDeliveryZone calls this before
     * onCreateView decides whether a new order must be created.
     */
    private void loadCurrentOrderId() {
        DazoApplication appState = (DazoApplication) activity.getApplication();
        if (appState.getValue("CurrentOrderId") != null)
            currentOrderId = (String) appState.getValue("CurrentOrderId");

    }

    /**
     * Only warns the user and opens the system location settings; the rest of setup continues
     * without waiting for the user to return.
     */
    private void checkLocationEnabled() {
        String provider = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        // If Location provider is not permitted, then displaying toast and opening the settings menu for the user.
        if (provider.equals("")) {
            Toast.makeText(activity.getApplicationContext(), "Please enable Location to proceed.", Toast.LENGTH_LONG)
                    .show();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /**
     * Requests the map asynchronously. The GoogleMap is delivered to a MapSetupCallback holding
     * this fragment. Both loadDeliveryZone and refreshMap call this, so it can run more than once
     * per view.
     */
    private void setupMapClickListener() {
        mMapView.getMapAsync(new MapSetupCallback(this));
    }


    /**
     * Builds the location client only once, with this fragment as its connection and failure
     * listener. Connecting is left to refreshMap, and the result arrives in onConnected.
     */
    private void setUpLocationClient() {
        if (googleApiClient == null) {
            Logger.debug("MyLocationDemoFragment", "setUpLocationClientIfNeeded set mLocationClient");

            googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    /**
     * Moves to the device's last known position. It clears fromRecentAddress so later camera
     * changes reset the address text. It needs a built client and available Play services.
     * getLastLocation can return null, for example before any fix, and then nothing moves. On
     * success the position is tracked as "current_location" and the map is requested again with a
     * MapCameraCallback.
     */
    final void pointToMyLocation() {
        fromRecentAddress = false;
        Logger.debug("MyLocationDemoFragment", "inisde the pointToMyLocation");

        if (googleApiClient != null) {
            if (checkPlayServices()) {
                currentLocation = null;
                currentLocation = LocationServices.FusedLocationApi
                        .getLastLocation(googleApiClient);
                if (currentLocation != null) {
                    Logger.debug("MyLocationDemoFragment", "pointToMyLocation , currentLocation LatLong = " + currentLocation.getLatitude() + "," + currentLocation
                            .getLongitude());
                    eventKeys.clear();
                    eventValues.clear();
                    eventKeys.add("Location_LatLong");
                    eventValues.add(currentLocation.getLatitude() + "," + currentLocation.getLongitude());
                    trackEvent(eventKeys, eventValues, "current_location");
                    mMapView.getMapAsync(new MapCameraCallback(this));
                }
                else {
                    Logger.debug("MyLocationDemoFragment", "myLocation = null");
                }
            }
        }
        else {
            Logger.debug("MyLocationDemoFragment", "pointToMyLocation myLocations is null");
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. Otherwise it returns false and, when
     * the platform has an error dialog for that code, shows it inside a DialogHostFragment tagged
     * "LocationSample".
     */
    private boolean checkPlayServices() {
        boolean gpsOn = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext());
        if (resultCode == ConnectionResult.SUCCESS) {
            gpsOn = true;
        }
        else {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 0);
            if (errorDialog != null) {
                DialogHostFragment errorFragment = new DialogHostFragment();

                // Set the dialog in the DialogFragment
                errorFragment.setDialog(errorDialog);

                // Show the error dialog in the DialogFragment
                errorFragment.show(activity.getSupportFragmentManager(), "LocationSample");
            }
        }
        return gpsOn;
    }



    /**
     * Loads text, building and coordinates from recentAddress into the fields, saves them, and
     * centres the map on the stored "lat,long" string, so "12.9,77.6" splits into 12.9 and 77.6.
     * Without stored coordinates it falls back to the device location. Any exception, including
     * one from an unparsable coordinate string, is caught and only printed.
     */
    private void pointToRecentAddress() {

        try {
            fromRecentAddress = true;
            if (recentAddress != null) {
                deliveryAddress = recentAddress.getTextAddress();

                buildingName = recentAddress.getBuildingName();

                addressLatLong = recentAddress.getAddressLatLong();
                Logger.debug("check", deliveryAddress + "-- " + buildingName + "-----" + addressLatLong);
                saveDeliveryAddress(deliveryAddress, null, recentAddress.getAddressLatLong(), buildingName);
                recentHandled = false;
            }
            if (recentAddress.getAddressLatLong() != null)
                moveCameraTo(Double.parseDouble(recentAddress.getAddressLatLong().split(",")[0]), Double
                        .parseDouble(recentAddress.getAddressLatLong().split(",")[1]));
            else {
                pointToMyLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------Map functions-----------------------

    private void refreshMap() {
        // Needs the bound map view. It resumes the view, re-requests the map, ensures the client
        // exists and connects it; each connect leads to onConnected, which picks the camera
        // target.
        if (mMapView != null) {
            mMapView.onResume();
            setupMapClickListener();
            setUpLocationClient();
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Chooses the camera target in a fixed priority: an explicit current-location request, then a
     * pending search (both coordinates non-zero and an address set), then a recent address with
     * coordinates, else the device location. A recent address without coordinates leaves the
     * camera where it is.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Logger.debug("check", "on connected searchedLat = " + searchedLat);
        if (currentLocationFlag != null && currentLocationFlag.equalsIgnoreCase("true")) {
            Logger.debug("check", "on mylocation");
            pointToMyLocation();
        }
        else if (searchedLat != 0.0 && searchedLong != 0.0 && searchedAddress != null) {
            // A searched place is not a recent address, so later camera changes must reset the
            // address text.
            fromRecentAddress = false;
            Logger.debug("check", "on search");
            moveCameraTo(searchedLat, searchedLong);
        }
        else if (recentAddress != null) {
            Logger.debug("check", "on search else");
            Logger.debug("check", "inisde the " + recentAddress.getMeal_type() + recentAddress.toString());
            if (recentAddress.getAddressLatLong() != null)
                pointToRecentAddress();
        }
        else {
            Logger.debug("check", "on my location if");
            pointToMyLocation();
        }
    }

    /**
     * Unless a recent address is showing, each move replaces the address with a loading text and
     * marks it unresolved. It also slides the out-of-area panel away and shows the floating button
     * again. For a recent address, the existing text counts as resolved.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
        if (!fromRecentAddress) {
            txAddress.setText("Getting location...");
            txdeliveryLoc.setText("Getting location...");
            addressResolved = false;
            if (outside_delivery_layout.getVisibility() == View.VISIBLE) {

                SlideAnimator.animateSlide(outside_delivery_layout, false, activity);

                floating_layout.setVisibility(View.VISIBLE);
            }

        }
        else
            addressResolved = true;
        // A new SnapshotReadyCallback is registered on every camera change.
        SnapshotReadyCallback callback = new SnapshotReadyCallback(this);
        map.snapshot(callback);

    }

    @Override
    public void onMapClick(LatLng latLng) {
        Logger.debug("MyLocationDemoFragment", "map clicked");
    }

    /**
     * Only the address and coordinates are passed, so saveDeliveryAddress stores them with
     * six-decimal formatting and no building name.
     */
    @Override
    public void onAddressResult(String address, LatLng latlng) {
        saveDeliveryAddress(address, latlng, null, null);
    }

    /**
     * Returning false leaves the map's default my-location button behaviour in place.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    /**
     * Sends the delivery coordinates with the menu-items JSON held by MainActivity; the answer
     * goes to a LocationResultCallback holding this fragment. deliveryLatLng must be non-null
     * here.
     */
    public void checkInDelivery() {
        Logger.debug("MyLocationDemoFragment", "chechInDelivery_sql");
        ApiClient.submitDeliveryDetails(getActivity(), deliveryLatLng.latitude, deliveryLatLng.longitude, MainActivity.menuItemsJson,
                new LocationResultCallback(this));
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    /**
     * activity is already set here because onAttach runs before onCreate, so the screen view is
     * tracked once per fragment creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity != null) {
            activity.trackLocalyticsScreen(SCREEN_NAME);
            Leanplum.track(SCREEN_NAME);

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the logo item. The menu must contain R.id.logo, because findItem returns null
        // otherwise.
        MenuItem item = menu.findItem(R.id.logo);
        item.setVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound by ButterKnife before any field access below.
        View layout = inflater.inflate(R.layout.my_location_demo, container, false);
        ButterKnife.inject(this, layout);
        com.crittercism.app.Crittercism.leaveBreadcrumb("MyLocationDemoFragment");
        txAddress.setTypeface(activity.getKarlaTypeface("regular"));
        txdeliveryLoc.setTypeface(activity.getKarlaTypeface("regular"));
        mOrderButton.setTypeface(activity.getKarlaTypeface("bold"));
        outside_delivery_title.setTypeface(activity.getKarlaTypeface("bold"));
        outside_delivery_subtitle.setTypeface(activity.getKarlaTypeface("regular"));
        totalItemTextView.setTypeface(activity.getKarlaTypeface("regular"));
        // This asset font replaces the Karla font set on totalItemTextView just above.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
        totalItemTextView.setTypeface(tf);

        setHasOptionsMenu(true);

        applyTypefaces();
        loadDeliveryZone();

        mOrderButton.setOnClickListener(new MyLocationClickListener(this));

        // Cart totals come from the arguments. The amount is shown truncated to an int, so a
        // quantity of 2 and an amount of 249.9 show as "2 <items text> 249". A new order is
        // created only when no order id was found in the application state.
        if (getArguments() != null)
        {
            totalQty = getArguments().getInt("Total_Qty");
            totalAmount = getArguments().getFloat("Total_Amount");
            if (totalQty == 1) {
                totalItemTextView.setText(totalQty + " " + activity.getString(R.string.item) + " " + (int)totalAmount);
            }
            else {
                totalItemTextView.setText(totalQty + " " + activity.getString(R.string.items) + " " + (int)totalAmount);
            }
            Logger.debug("tapcibotest", "inside the " + recentAddress);
            if (currentOrderId == null)
                activity.createOrder(totalAmount);
        }


        // The map view must receive onCreate before refreshMap below calls its onResume.
        mMapView.onCreate(savedInstanceState);

        txAddress.setTypeface(activity.getKarlaTypeface("regular"));
        laydeliverPin.setOnClickListener(new SaveLocationClickListener(this));

        imgMyLoc.setOnClickListener(new RefreshLocationClickListener(this));

        imgSearch.setOnClickListener(new ConfirmDeliveryClickListener(this));

        locPin.setOnClickListener(new LocationPinClickListener(this));
        refreshMap();
        return layout;

    }

    /**
     * Destroys the map view together with the fragment's views; onCreateView creates it again.
     */
    @Override
    public void onDestroyView() {

        if (mMapView != null) mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) mMapView.onLowMemory();
    }

    /**
     * The up button restores the tab host and the normal action bar, posts a sticky MessageEvent
     * for subscribers, and pops this fragment off the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                getActivity().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
                setActionBarForMap(false);
                EventBus.getDefault().postSticky(new MessageEvent("hello"));
                getActivity().getSupportFragmentManager().popBackStack();
                result = true;
            }
            break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Pauses the map, disconnects the location client so it reconnects through refreshMap on
     * resume, and gives the action bar back to the tabs.
     */
    @Override
    public void onPause() {

        if (mMapView != null) {
            mMapView.onPause();
        }

        super.onPause();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        setActionBarForMap(false);
    }

    /**
     * Restores map mode and applies any location left in the application state; through refreshMap
     * this is what reconnects the client after onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        setActionBarForMap(true);
        Logger.debug("MyLocationDemoFragment", "onResume currOrderId = " +currentOrderId);
        restorePendingLocation();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("MyLocationDemoFragment", "onStart ");
    }

    public void applyTypefaces() {
        tx_OutOfdeliveryTitle.setTypeface(activity.getKarlaTypeface("regular"));
        tx_OutOfdeliveryMsg.setTypeface(activity.getKarlaTypeface("regular"));
        txdeliveryLoc.setTypeface(activity.getKarlaTypeface("regular"));
    }

    /**
     * Loads the order id, initialises GpsHelper, and reads the out-of-area texts from the sticky
     * SignUp event's delivery zone, using fixed English texts when there is no zone. It then
     * checks location settings and requests the map.
     */
    public void loadDeliveryZone() {
        loadCurrentOrderId();
        GpsHelper.init(getActivity());
        SignUp userDetails = EventBus.getDefault().getStickyEvent(SignUp.class);
        if (userDetails != null) {
            deliveryZones = userDetails.getDelivery_zone();
        }

        if (deliveryZones != null) {
            outOfAreaMessage = deliveryZones.getOut_of_delivery_area_message();
            outOfAreaTitle = deliveryZones.getOut_of_delivery_area_title();
        }
        else {
            outOfAreaMessage = "Not Serving in your area";
            outOfAreaTitle = "Not serving in your area";
        }

        checkLocationEnabled();
        MapsInitializer.initialize(activity);
        setupMapClickListener();
    }

    /**
     * currentLocationFlag is reset first so a request from an earlier resume is not repeated. Each
     * key is cleared once read, so a choice applies to one resume only. Every branch ends in
     * refreshMap, which connects the client and lets onConnected pick the target.
     */
    public void restorePendingLocation() {
        currentLocationFlag = null;
        if (activity != null) {
            DazoApplication appState = ((DazoApplication) activity.getApplication());

            // Pick up a location chosen elsewhere (current location or a search result) and clear it
            if (appState.getValue("current_location") != null) {
                Logger.debug("check", "inisde the current_location");
                currentLocationFlag = (String) appState.getValue("current_location");
                // A current-location request drops searchedName so the address is not prefixed
                // with an earlier place name.
                searchedName = null;
                appState.putValue("current_location", null);
                refreshMap();
                refreshMap();
            }
            else
                if (appState.getValue("SearchedLat") != null && appState.getValue("SearchedLong") != null) {
                    // The stored values must be a Double and Strings, or these casts fail.
                    searchedLat = (Double) appState.getValue("SearchedLat");
                    searchedLong = (Double) appState.getValue("SearchedLong");
                    searchedAddress = (String) appState.getValue("SearchedAddress");
                    searchedName = (String) appState.getValue("SearchedName");
                    appState.putValue("SearchedLat", null);
                    appState.putValue("SearchedLong", null);
                    appState.putValue("SearchedAddress", null);
                    appState.putValue("SearchedName", null);
                    refreshMap();
                }
                else
                    refreshMap();
        }

    }


    @Override
    public void onStop() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * The host must be a MainActivity, or the cast throws ClassCastException. It clears any
     * back-press listener the activity held while this screen is attached.
     */
    @Override
    public void onAttach(Activity attachedActivity) {
        super.onAttach(attachedActivity);
        activity = (MainActivity) attachedActivity;
        activity.setBackPressListener(null);
    }
}
