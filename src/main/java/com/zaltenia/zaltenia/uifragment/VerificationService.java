/*
 * Turns each SMS event from the default EventBus into an OTP check. While the service exists it
 * stays registered, and onEvent sends the stored user id, the phone number read at creation and
 * the event's message to the server with VerificationCallback.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zaltenia.zaltenia.model.SmsEvent;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class VerificationService extends Service {


    String phoneNumber;
    String tag = "VerificationService";
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(tag,"Start service");
        // Read once, so a number changed later is not seen until the service is created again.
        phoneNumber = CommonUtils.getPreference(getApplicationContext(),ApiConstants.phoneNumberKey,null);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching a destroyed service.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(SmsEvent event) {

        String userId = CommonUtils.getPreference(this, ApiConstants.userIdKey, null);
        Map<String,String> params = new HashMap<>();

        com.crittercism.app.Crittercism.leaveBreadcrumb("VerifactionServiceOnEvent");

        Logger.debug(tag,"title " + event.message);

        params.put("user_id",userId);
        params.put("phone_no",phoneNumber);
        params.put("otp",event.message);

        Logger.verbose(tag,params.toString());
        ApiClient.verifyOtp(this,params,new VerificationCallback(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
