/*
 * Runs the launch screen: onCreate records whether this is the first launch, opens a Localytics
 * screen session, starts RegistrationIntentService and builds a GcmTokenReceiver that listens for
 * "REGISTRATION_COMPLETE" only between onResume and onPause. verifyUser takes a registration id
 * and branches on stored preferences: a known user with a delivery zone is tagged in analytics and
 * the app config is fetched, otherwise signup details are sent through ApiClient. openMainActivity
 * stores that id, passes the current order count to MainActivity and finishes this screen. The
 * Localytics session is shared by every tracking call and is closed in onPause and reopened in
 * onResume.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.amitkumar.mylibrary.LocationTracker;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.components.RegistrationIntentService;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class LaunchActivity extends Activity {


    /**
     * Replaced in onCreate by the stored flag, so it is true only on the first launch after
     * install or after the preferences are cleared.
     */
    boolean appOpenedFirstTime = true;
    protected boolean splashEnabled = true;
    protected int splashDelay = 3000;
    TextView servingArea;
    LinearLayout progressLayout;
    BroadcastReceiver receiver;
    private String userId;
    /**
     * Opened in initTracker and onResume and closed in onPause; every use checks for null, so
     * tracking calls are dropped rather than failing if the session was never built.
     */
    private com.localytics.android.LocalyticsAmpSession screenTracker;
    private String screenName = "Launch_Screen";
    private String splashTitle = "Splash Screen";
    private static String regIdTag = "ZalteNia_RegId_29";
    private String registerId;



    private void initTracker() {
        screenTracker = new com.localytics.android.LocalyticsAmpSession(getApplicationContext(), ApiConstants.clientKey);
        screenTracker.open();
        screenTracker.tagScreen(splashTitle);
        screenTracker.upload();
    }



    public void openMainActivity() {
        if (screenTracker != null) {
            // Because onCreate writes false right after reading the flag, the first-open event is
            // sent at most once per install, and only when the session exists.
            if (appOpenedFirstTime == true) {
                // to track the first time app open event
                screenTracker.tagEvent(screenName);
                Leanplum.track("SWIPE_SPLASH_SCREEN");
            }
        }


        // Reads the shared static count at the moment of navigation, so MainActivity gets whatever
        // value it holds then under the extra "ORDERSTATEKEY".
        int orderState = CommonUtils.orderCount;
        Logger.verbose("LaunchActivity", "Order State" + orderState);
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("ORDERSTATEKEY", orderState);
        SharedPreferences prefs = getSharedPreferences(
                "com.zaltenia", Context.MODE_PRIVATE);
        // apply writes asynchronously; the field holds the id verifyUser was given.
        prefs.edit().putString("registerId", registerId).apply();
        com.crittercism.app.Crittercism.leaveBreadcrumb("launch_activity");
        startActivity(i);
        // Finishing removes the launch screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }

    public void verifyUser(String registerId) {
        this.registerId = registerId;
        Logger.debug("LaunchActivity", "user_id " + CommonUtils.getPreference(this, ApiConstants.userIdKey, null) + " " + CommonUtils.getPreference(this, ApiConstants.deliveryZoneIdKey, null));
        // Both the user id and the delivery zone id must be stored; a user id without a zone still
        // goes down the signup branch.
        if (CommonUtils.getPreference(LaunchActivity.this, ApiConstants.userIdKey, null) != null &&
                CommonUtils.getPreference(LaunchActivity.this, ApiConstants.deliveryZoneIdKey, null) != null) {
             /* To record the user id in analytics */
            String userId = CommonUtils.getPreference(LaunchActivity.this, ApiConstants.userIdKey, null);
            com.crittercism.app.Crittercism.setUsername(userId);

             /*to tag all the user related values*/
            if (userId != null) {
                tagUserValues(userId);
            }
             /*to fetch only the configuration*/
            fetchAppConfig(false);
        } else {
              /*complete signup by calling create service*/
            Logger.debug("LaunchActivity", "signup task");
            ApiClient.sendUserDetails(this, registerId, new SignupCallback(this));
        }
    }



    public void trackEvent(String eventName, Map<String, String> props) {
        try {
            if (screenTracker != null) {
                // Events with a null name or null properties are skipped without logging, and any
                // exception from either library is caught and printed so tracking cannot stop the
                // launch flow.
                if (props != null && eventName != null) {
                    screenTracker.tagEvent(eventName, props);
                    Leanplum.track(eventName, props);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is ignored; any swipe result leads straight to MainActivity.
     */
    public void onSwipeDone(boolean isDone) {
        openMainActivity();
    }


    public void tagUserValues(String userId) {
        Logger.debug("LaunchActivity", "TAG user values");
        try {
            LocationTracker gps = new LocationTracker(LaunchActivity.this);
            Map<String, String> props = new HashMap();
            props.put("AppVersion", CommonUtils.getAppVersion(this));
            // Produces a single string such as "lat= 12.5 lng= 77.6" rather than separate numeric
            // properties.
            props.put("app_open_location", "lat= " + gps.latitude + " lng= " + gps.longitude);
            props.put("user_id", userId);
            trackEvent("USER", props);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("LaunchActivity", "tagUserValues error = " + e.toString());
        }
             /*to track google analytics event*/
        Tracker tracker = GoogleAnalytics.getInstance(LaunchActivity.this).newTracker("UA-XXXXXXXX-X");
        Logger.debug("Check", "the value of user------ " + userId);
        tracker.set("&uid", userId);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("UX")
                .setAction("User Sign In")
                .build());

    }

    public void fetchAppConfig(boolean isSyncing) {
        // verifyUser passes false here; the flag is handed to AppConfigCallback unchanged.
        ApiClient.fetchConfig(this, new AppConfigCallback(this, isSyncing));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launch);


        servingArea = (TextView) findViewById(R.id.app_serving_area);
        progressLayout = (LinearLayout) findViewById(R.id.progress_verify_launch);


        /*to check first time open app*/
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The read must come before the write below, otherwise every launch would see false.
        appOpenedFirstTime = prefs.getBoolean("appOpenedFirstTimeSQL", true);
        Logger.debug("LaunchActivity", "isAppOpenedFirstTIme = " + appOpenedFirstTime);
        // commit writes synchronously, so the flag is already false if the process dies right
        // after this line.
        prefs.edit().putBoolean("appOpenedFirstTimeSQL", false).commit();


        /*initializing the screen tracker*/
        initTracker();
        /*to track whether the user is logged or not*/
        userId = CommonUtils.getPreference(this, ApiConstants.userIdKey, null);

        /*Start the registration intent service*/
        startService(new Intent(this, RegistrationIntentService.class));
        // Built here so onResume always has an instance to register, including the first onResume
        // after creation.
        receiver = new GcmTokenReceiver(this);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so registration broadcasts are only handled
        // while this screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (screenTracker != null) {
            // The session is detached, closed and then uploaded so the events recorded so far are
            // sent before the screen goes to the background.
            screenTracker.detach();
            screenTracker.close();
            screenTracker.upload();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("REGISTRATION_COMPLETE"));
        // With no network the progress indicator is hidden and the serving-area text is shown
        // instead; the Localytics session is reopened only when a network is available.
        if (!AppUtils.isNetworkAvailable(this)) {
            progressLayout.setVisibility(View.GONE);
            servingArea.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            servingArea.setVisibility(View.INVISIBLE);

            if (screenTracker != null) {
                screenTracker.open();
                screenTracker.upload();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
