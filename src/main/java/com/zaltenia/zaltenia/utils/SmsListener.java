/*
 * Broadcast receiver that reads incoming SMS messages from the "pdus" extra of an SMS_RECEIVED
 * intent. For each message whose body contains the marker word checked below, it takes the text
 * after the first colon as a one-time code and posts it as an SmsEvent on EventBus. The post is
 * not sticky, so only subscribers registered at that moment receive the code. Any exception while
 * parsing, such as a missing pdus array, is caught and ignored, so a malformed broadcast produces
 * no event.
 */
package com.zaltenia.zaltenia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.crittercism.app.Crittercism;

import com.zaltenia.zaltenia.model.SmsEvent;

public class SmsListener extends BroadcastReceiver {
    private String logTag = "SmsListener";

    /**
     * This is public and separate from onReceive, so an intent can be processed directly without
     * the broadcast machinery.
     */
    public void processSmsIntent(Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    SmsMessage[] msgs = new SmsMessage[pdus.length];
                    for (int i = 0; i < msgs.length; i++) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        String msg_from = msgs[i].getOriginatingAddress();
                        String msgBody = msgs[i].getMessageBody();
                        Logger.debug(logTag, "inside SmsListener msg from " + msg_from);
                        Crittercism.leaveBreadcrumb("sms_received");
                        if (msgBody.contains("Dazo")) {
                            // the code follows the first ':' of the message
                            String otp = msgBody.substring(msgBody.indexOf(":") + 1, msgBody.length());
                            // With no colon, indexOf returns -1 and the whole body is used; spaces
                            // are kept, so "code: 1234" yields " 1234".
                            de.greenrobot.event.EventBus.getDefault().post(new SmsEvent(otp));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        processSmsIntent(intent);
    }


}
