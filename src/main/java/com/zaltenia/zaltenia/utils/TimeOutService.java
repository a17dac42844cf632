/*
 * Service that starts a countdown of CommonUtils.timeOutMillis as soon as it is created, ticking
 * once a second through TimeOutTimer, and cancels it on destroy. A negative timeout instead stores
 * time_out "false" and stops the service at once, so no timer exists and onDestroy skips the
 * cancel. onBind returns null, so the service can be started but not bound.
 */
package com.zaltenia.zaltenia.utils;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

public class TimeOutService extends Service {
    private String logTag = "TimeOutService";
    private CountDownTimer countDownTimer;
    int timeOutSeconds;


    public void startCountdown() {
        if (CommonUtils.timeOutMillis < 0) {
            AppUtils.saveSharedString(this, "time_out", "false");
            stopSelf();


        } else {
            countDownTimer = new TimeOutTimer(this, CommonUtils.timeOutMillis, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        startCountdown();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "Time out Service gets destroyed");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
