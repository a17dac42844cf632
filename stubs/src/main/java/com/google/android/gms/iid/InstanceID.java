/*
 * Stand-in for Google's InstanceID (play-services-iid, not served by any registry).
 * Written from its one caller, components/RegistrationIntentService: getInstance(Context), then
 * getToken(senderId, scope, extras), which must give a token or throw IOException. There is no
 * push server here, so the token is made once for this install and kept in the "InstanceID"
 * preferences; as with Google's, making it needs a network (IOException SERVICE_NOT_AVAILABLE
 * without one).
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private static InstanceID instance;

    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new InstanceID(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * senderId, scope and extras are ignored here, so one token serves every sender and scope;
     * Google's InstanceID issues a token per sender and scope from its server.
     */
    public synchronized String getToken(String senderId, String scope, Bundle extras) throws IOException {
        SharedPreferences preferences = context.getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }
}
