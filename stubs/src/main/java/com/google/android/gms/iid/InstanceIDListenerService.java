/*
 * Stand-in for Google's InstanceIDListenerService (play-services-iid, not served by any registry).
 * Written from its one caller, components/MyInstanceIDListener, which overrides onTokenRefresh().
 * Starting the service asks for a token refresh.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any start triggers a refresh here; Google's service calls onTokenRefresh only for its
        // own token-refresh intents.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
