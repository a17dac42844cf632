/*
 * Fetches the push registration token on the IntentService worker thread, where the blocking
 * getToken call may run. It sends the token to the server with the stored user id when one exists,
 * saves it under REGISTRATION_ID in the GcmToken preferences, and announces REGISTRATION_COMPLETE
 * through LocalBroadcastManager.
 */
package com.zaltenia.zaltenia.components;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RegistrationIntentService extends IntentService {
    String tag = "RegistrationIntentService";

    /**
     * The system creates the service through this no-argument constructor.
     */
    public RegistrationIntentService() {
        super("RegistrationIntentService");

    }

    public RegistrationIntentService(String name) {
        super(name);
        Logger.debug(tag, "RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        com.google.android.gms.iid.InstanceID instanceID = null;

            instanceID = com.google.android.gms.iid.InstanceID.getInstance(this);



        String token = null;
        try {
            // getting device registration id from gcm server

            token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
            String uId=CommonUtils.getPreference(getApplicationContext(),ApiConstants.userIdKey,null);
            // Without a saved user id the server update is skipped, but the token is still saved
            // and announced.
            if(uId!=null) {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", uId);
                map.put("reg_id", token);
                map.put("platform_type", ApiConstants.platformType);
                Logger.info("Everything done", map.toString());
                ApiClient.updateDeviceData(getApplicationContext(), map);
            }

            SharedPreferences sharedPreferences =
                    getSharedPreferences("GcmToken", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("REGISTRATION_ID", token);
            editor.apply();

            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("REGISTRATION_COMPLETE"));
            Logger.info(tag, token);

        } catch (IOException e) {
            Logger.info(tag, e.toString());

        }


    }
}
