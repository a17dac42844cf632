/*
 * Started by the call action on an order notification. It dials the given phone number, closes
 * system dialogs, removes notification 2, then stops itself.
 */
package com.zaltenia.zaltenia.components;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {

        return null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission; the number
        // follows "tel:" and a space.
        callIntent.setData(Uri.parse("tel: " + intent.getStringExtra("phone")));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        NotificationManagerCompat.from(this).cancel(2);
        startActivity(callIntent);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
