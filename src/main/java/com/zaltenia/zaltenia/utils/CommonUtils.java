/*
 * Holds process-wide static session state (user details, order, payment and card fields, config
 * flags) that the response callbacks write and other code reads. It also has helpers that read
 * device identifiers, Google accounts, the app version, the profile name and a geocoded address,
 * and that store strings in one private SharedPreferences file. The static values last only as
 * long as the process and are not synchronized. The JSON helpers catch JSONException and return
 * whatever was built so far instead of throwing.
 */
package com.zaltenia.zaltenia.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.example.amitkumar.mylibrary.LocationTracker;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * File name shared by savePreference and getPreference; changing it means values already
     * stored are no longer found.
     */
    public static String prefsName = "ZalteNia";
    public static String customersKey = "customers_010";
    public static String orderKey = "order_010";
    public static String userEmail;
    public static String userPhone;
    public static String mealType;
    public static int orderCount;
    public static String orderId;
    public static String netBankingMethod;
    public static String userName;
    public static String feedbackMenuId;
    public static String feedbackOrderId;
    public static String paymentAmount;
    public static String cardNumber;
    public static String cardExpMonth;
    public static String cardExpYear;
    public static String cardCvv;
    public static String cardToken;
    public static String termsUrl;
    public static int addOnLimit;
    public static String cardPaymentMethod;
    public static boolean shouldVerifyUser;
    public static String privacyPolicyUrl;
    public static boolean isUserAllowedToTransact;
    public static String aboutUsUrl;
    public static HashMap<String, String> cacheMap = new HashMap<>();
    public static HashMap<String, String> settingsMap = new HashMap<>();
    public static String logTag = "CommonUtils";
    /**
     * Set from the profile reply's wallet_amount through optInt, so it becomes 0 when the key is
     * missing.
     */
    public static int walletAmount = 0;
    public static Boolean hasWallet = false;
    public static boolean isLoggedIn = false;
    public static boolean enableSendInvoice = true;
    /**
     * Countdown length read by TimeOutService: 300000 ms is five minutes, and a negative value
     * makes the service store time_out "false" and stop instead of counting.
     */
    public static int timeOutMillis = 300000;
    public static boolean showSoldOutImage = true;
    public static boolean isSavedCardSelected = false;
    public static String returnUrlKey = "return_url";
    public static String showHelpChatKey = "show_help_chat";
    public static int helpShownCount = 0;
    public static boolean isZoneChosen = false;
    public static String notificationStatusKey = "notification_status";
    public static String pendingOrderId = null;


    /**
     * Returns a one-element array such as
     * [{"device_imei":…,"device_imsi":…,"device_mac_address":…,"device_udid":…,"reg_id":…,"app_version":…}].
     * The udid is the Settings.Secure ANDROID_ID. Android's JSONObject.put removes a key whose
     * value is null, so any identifier the system returns as null is left out rather than sent as
     * null.
     */
    public static String buildDeviceInfoJson(Context context, String registrationID) {
        JSONArray jsonArray = new JSONArray();
        String deviceImei = "";
        String deviceImsi = "";
        String macAddress = "";
        String androidId = "";

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceImei = telephonyManager.getDeviceId();
        androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
        deviceImsi = telephonyManager.getSubscriberId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_imei", deviceImei);
            jsonObject.put("device_imsi", deviceImsi);
            jsonObject.put("device_mac_address", macAddress);
            jsonObject.put("device_udid", androidId);
            jsonObject.put("reg_id", registrationID);
            jsonObject.put("app_version", getAppVersion(context));
            jsonArray.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * A null context is ignored, so nothing is saved. commit() writes synchronously, so this
     * blocks the calling thread until the file is written.
     */
    public static void savePreference(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Returns the names of all accounts of type com.google in the order AccountManager gives them,
     * and logs each one. With no accounts it returns an empty array.
     */
    public static String[] getGoogleAccounts(Context context) {
        String[] result = {};
        AccountManager manager = AccountManager.get(context);


        Account[] accounts = manager.getAccountsByType("com.google");
        if (accounts != null) {
            if (accounts.length > 0) {
                result = new String[accounts.length];
                int index = 0;
                for (Account account : accounts) {
                    result[index] = account.name;
                    Logger.info(logTag, account.name);
                    index++;
                }

            }

        }

        return result;
    }

    /**
     * Builds, for example, [{"email":"a","isPrimary":"1"},{"email":"b","isPrimary":"0"}]: only the
     * first account is marked primary, and its name is also written to preferences. With no
     * accounts the result is [{}], an array holding one empty object, not an empty array.
     */
    public static String getGoogleAccountsJson(Context context) {
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccountsByType("com.google");
        JSONArray jArray = new JSONArray();
        JSONObject jObject;
        if (accounts != null) {
            if (accounts.length > 0) {
                int i = 0;
                for (Account account : accounts) {
                    i++;
                    jObject = new JSONObject();
                    try {
                        jObject.put("email", account.name);
                        // i is incremented before this test, so it equals 1 only for the first
                        // account.
                        if (i == 1) {

                            jObject.put("isPrimary", "1");
                            savePreference(context.getApplicationContext(), "", account.name);
                        } else {
                            jObject.put("isPrimary", "0");
                        }

                        jArray.put(jObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return jArray.toString();
            } else {
                jArray = new JSONArray();
                jArray.put(new JSONObject());

            }

        } else {
            jArray = new JSONArray();
            jArray.put(new JSONObject());
        }
        return jArray.toString();
    }


    /**
     * Reads from the same file as savePreference; unlike that method, it does not check the
     * context for null.
     */
    public static String getPreference(Context context, String key, String defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultVal);
    }

    /**
     * Returns this package's versionName, or the literal "nopackage exist" if the package lookup
     * fails.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            Logger.debug(logTag, "inisde the commonutils " + context.getPackageName() + " " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            versionName = "nopackage exist";
        }
        return versionName;
    }

    /**
     * Queries the device owner's profile contact for DISPLAY_NAME and returns it only when exactly
     * one row comes back. Otherwise, or on any exception, it returns null. Only one column is
     * requested, so the loop sets the value once.
     */
    public static String getUserName(Context context) {
        Logger.debug(logTag, "getUserName");
        String columnValue = null;
        Cursor c = null;
        String[] columnNames;
        try {
            ContentResolver cr = context.getContentResolver();
            c = cr.query(ContactsContract.Profile.CONTENT_URI, new String[]{android.provider.ContactsContract.Data.DISPLAY_NAME}, null, null, null);
            int count = c.getCount();
            columnNames = c.getColumnNames();
            c.moveToFirst();
            int position = c.getPosition();
            if (count == 1 && position == 0) {
                for (String columnName : columnNames) {
                    columnValue = c.getString(c.getColumnIndex(columnName));
                    Logger.debug(logTag, "coulmnName = " + columnName);
                    Logger.debug(logTag, "columnValue = " + columnValue);

                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columnValue;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return telephonyManager.getDeviceId();
    }

    public static String getAddress(Context context) {
        JSONObject addressObject = new JSONObject();
        try {

            LocationTracker locationTracker = new LocationTracker(context);
            Logger.debug("check", "inside" + locationTracker.latitude + " " + locationTracker.longitude);

            LatLng latLng = new LatLng(locationTracker.latitude, locationTracker.longitude);

            Geocoder gcd = new Geocoder(context, Locale.getDefault());


            // With maxResults 1 the loop runs at most once, so no later result overwrites the
            // keys.
            List<Address> addresses = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1);
            for (Address f : addresses) {

                Logger.debug("check", "inside" + addresses.size());
                String address1 = f.getAddressLine(0);
                String address2 = f.getAddressLine(1);
                String country = f.getCountryName();
                String postalCode = f.getPostalCode();


                addressObject.put("address", address1);
                addressObject.put("city", address2);
                addressObject.put("country", country);
                addressObject.put("pin", postalCode);
                addressObject.put("lat", locationTracker.latitude);
                addressObject.put("lng", locationTracker.longitude);


            }


        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addressObject.toString();
    }
}
