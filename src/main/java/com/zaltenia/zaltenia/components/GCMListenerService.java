/*
 * Runs on each push message. onMessageReceived filters the bundle, picks the title and body, and
 * chooses a launch intent and an optional call action. It stores the notification text in
 * my_notification, then either posts at once through postNotification or hands the builder to
 * ImageDownloadTask, which calls postNotification back once the image fetch ends. Only
 * notification ids 1 and 2 occur, and id 2 marks the one with the call action. Some branches clear
 * static order and feedback ids in CommonUtils.
 */
package com.zaltenia.zaltenia.components;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

/**
 * Receives push messages, drops control and unrelated payloads, and builds a MainActivity launch
 * intent from "screen" or "origin". It then stores and posts a notification, adding a picture when
 * img_url is set.
 */
public class GCMListenerService extends com.google.android.gms.gcm.GcmListenerService {
    /**
     * Every branch below replaces this field before it is read, so it holds only the latest
     * message's intent.
     */
    private Intent launchIntent;

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);

        String message = data.getString("message");
        Log.d("GCMListenerService", "From: " + from);
        Log.d("GCMListenerService", "Message: " + message);
        PendingIntent actionPendingIntent = null;
        // Starts as 1 and becomes 2 only when the call action is added; postNotification and
        // NotificationService both cancel id 2.
        int notificationId = 1;
        // A CMD of RST_FULL ends handling before anything is stored or shown; other CMD values
        // carry on.
        if (data.getString("CMD") != null) {
            if ((data.getString("CMD") == null ? "^#" : data.getString("CMD")).equals("RST_FULL"))
                return;
        }

        // The bundle's text form lists keys and values, so any key or value containing message,
        // detail_message or issue_id lets the payload through.
        String jsonString = data.toString();
        if (!jsonString.contains("message") && !jsonString.contains("detail_message") && !jsonString.contains("issue_id"))
            return;
        Logger.debug("GCMListenerService", "Notification data = " + data.toString());
        String msg_title = "Message from Acme support ";
        // An alert takes priority over message. When alert is absent, the default title is
        // replaced by the title key, which may be null.
        String msg_body = data.getString("alert");

        if(msg_body!=null)
        {
            // Only the text after the first 25 characters of the alert is shown.
            msg_body = msg_body.substring(25);
        }

        if (msg_body == null) {
            try {
                msg_body = data.getString("message");
                msg_title = data.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
       // The screen value is compared case-insensitively and checked before origin, so a payload
       // carrying both follows its screen.
       if(data.getString("screen")!=null && data.getString("screen").equalsIgnoreCase("payment_received"))
        {
            Logger.debug("GCMListenerService","screen set as "+data.getString("screen"));
            launchIntent = new Intent(this,  MainActivity.class);
            // Only this branch clears CommonUtils.pendingOrderId.
            CommonUtils.pendingOrderId = null;
            launchIntent.putExtra("screen",data.getString("screen"));

            if(data.getString("amount")!=null)
            {
                launchIntent.putExtra("amount",data.getString("amount"));
                Logger.debug("GCMListenerService","amount = "+data.getString("amount"));
            }
            if(data.getString("order_id")!=null)
            {
                // This branch passes the order id under the extra key orderId, while the feedback,
                // order_tracking and origin branches use order_id.
                launchIntent.putExtra("orderId",data.getString("order_id"));
                Logger.debug("GCMListenerService","orderId = "+data.getString("order_id"));
            }
            if(data.getString("detail_message")!=null)
            {
                launchIntent.putExtra("detail_message",data.getString("detail_message"));
                Logger.debug("GCMListenerService","detail_message = "+data.getString("detail_message"));
            }
        } else if(data.getString("screen")!=null && data.getString("screen").equalsIgnoreCase("feedback"))
        {
            Logger.debug("GCMListenerService","screen set as "+data.getString("screen"));
            launchIntent = new Intent(this,  MainActivity.class);
            launchIntent.putExtra("screen",data.getString("screen"));

            if(data.getString("order_id")!=null)
            {
                launchIntent.putExtra("order_id",data.getString("order_id"));
                Logger.debug("GCMListenerService","order_id = "+data.getString("order_id"));
            }
            if(data.getString("menu_id")!=null)
            {
                launchIntent.putExtra("menu_id",data.getString("menu_id"));
                Logger.debug("GCMListenerService","orderId = "+data.getString("menu_id"));
            }
        } else if(data.getString("screen")!=null && data.getString("screen").equalsIgnoreCase("order_tracking"))
        {

            launchIntent = new Intent(this,  MainActivity.class);
            launchIntent.putExtra("screen",data.getString("screen"));
            if(data.getString("phone_number")!=null)
            {
                // The call action starts NotificationService with the phone number. Request code 0
                // with FLAG_UPDATE_CURRENT means a later order_tracking message updates the number
                // in an earlier pending call intent.
                Intent i = new Intent(this, NotificationService.class);
                i.putExtra("phone",data.getString("phone_number"));
                actionPendingIntent = PendingIntent.getService(this,0,i, PendingIntent.FLAG_UPDATE_CURRENT);
            }



            if(data.getString("order_id")!=null)
            {
                launchIntent.putExtra("order_id",data.getString("order_id"));
                Logger.debug("GCMListenerService","order_id = "+data.getString("order_id"));
            }

        }
        else if(data.getString("screen")!=null && data.getString("screen").equalsIgnoreCase("wallet"))
        {

            launchIntent = new Intent(this,  MainActivity.class);
            launchIntent.putExtra("screen",data.getString("screen"));

        }
         else if (data.getString("origin") != null && data.getString("origin").equalsIgnoreCase("helpshift")) {
            launchIntent = new Intent(this, MainActivity.class);
            // The origin value itself is sent as the screen extra.
            launchIntent.putExtra("screen", data.getString("origin"));

            if (data.getString("order_id") != null) {
                launchIntent.putExtra("order_id", data.getString("order_id"));
                Logger.debug("GCMListenerService", "order_id = " + data.getString("order_id"));
            }
        }
        else {
            Logger.debug("GCMListenerService","in else");
            // A payload with no recognised screen or origin clears both feedback ids held in CommonUtils
            // before opening MainActivity.
            CommonUtils.feedbackOrderId=null;
            CommonUtils.feedbackMenuId=null;
            launchIntent = new Intent(this, MainActivity.class);
        }

        // The request code is the notification's id (2 with the call action, else 1), so each
        // notification's tap keeps its own extras.
        final PendingIntent pIntent = PendingIntent.getActivity(this, actionPendingIntent != null ? 2 : notificationId, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);



        // Auto-cancel removes the notification once its content is tapped.
        builder.setSmallIcon(R.drawable.applogo)
                .setContentTitle(msg_title)
                .setContentText(msg_body)
                .setAutoCancel(true)
                .setPriority(1)
                .setDefaults(1)
                .setContentIntent(pIntent);
        if(actionPendingIntent!=null)
        {
            Logger.debug("GCMListenerService", "addAction call ");
            // The id is set after the PendingIntent above, whose request code repeats the same
            // 1-or-2 choice.
            notificationId = 2;
            builder.addAction(R.drawable.callicon, "Call delivery boy", actionPendingIntent);

        }

        // The big-text style lets long bodies expand; ImageDownloadTask may later replace it with
        // a picture style.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(msg_body).setBigContentTitle(msg_title);
            builder.setStyle(style);

        }

        // Kept for MyNotificationActivity, which lists the stored title and text.
        NotificationDatabaseHelper notificationDatabase = new NotificationDatabaseHelper(this);
        // Bound arguments store title and body as given, nulls included. The row is written before
        // posting, so it is kept even if the image fetch fails.
        notificationDatabase.getWritableDatabase().execSQL("insert into my_notification (title, msg) values (?, ?)", new Object[]{msg_title, msg_body});
        notificationDatabase.close();
        if (data.getString("img_url") != null && !data.getString("img_url").trim().isEmpty()) {
            Logger.debug("GCMListenerService", "has image");
            // The raw message value, not the trimmed body, becomes the picture's summary text.
            downloadImageAndNotify(data.getString("img_url"), message, builder, notificationId);

        } else {
            Logger.debug("GCMListenerService", "no image");
            postNotification(builder, notificationId);
        }

    }

    /**
     * Cancelling id 2 first means any new notification removes a call-action one. For example, an
     * order_tracking message with phone_number posts id 2; a later wallet message cancels it and
     * posts id 1.
     */
    void postNotification(NotificationCompat.Builder builder, int notificationId) {


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        notificationManager.cancel(2);
        notificationManager.notify(notificationId, builder.build());

    }

    /**
     * Returns at once; the notification is posted when the task finishes.
     */
    private void downloadImageAndNotify(String imageUrl, String contentText, NotificationCompat.Builder builder, int notificationId) {

        new ImageDownloadTask(this, builder, contentText,notificationId).execute(new String[]{imageUrl});
    }



}
