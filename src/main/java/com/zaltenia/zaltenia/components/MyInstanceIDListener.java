package com.zaltenia.zaltenia.components;

import android.content.Intent;

import com.zaltenia.zaltenia.utils.Logger;

public class MyInstanceIDListener extends com.google.android.gms.iid.InstanceIDListenerService {
    /**
     * Called when the InstanceID token is refreshed; the new token is
     * fetched and registered by RegistrationIntentService.
     */
    @Override
    public void onTokenRefresh() {
        Logger.info("MyInstanceIDListener", "onTokenRefresh()");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // Token work runs inside the IntentService off the main thread; this callback only starts
        // it.
        startService(intent);
    }
}
