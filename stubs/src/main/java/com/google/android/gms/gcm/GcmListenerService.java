/*
 * Stand-in for Google's GcmListenerService (play-services-gcm, not served by any registry).
 * Written from its one caller, components/GCMListenerService: a Service whose
 * onMessageReceived(String from, Bundle data) the app overrides. A push arrives here as a started
 * Intent: its extras are the message data and its "from" extra the sender.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every started intent with extras goes to onMessageReceived here; Google's service also
        // tells deleted-message and send-status intents apart and hands them to other callbacks.
        if (intent != null && intent.getExtras() != null) {
            Bundle data = new Bundle(intent.getExtras());
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
