/*
 * Stand-in for Helpshift's support-chat SDK facade com.helpshift.Helpshift (not served by any
 * registry). Written from its callers, PaymentActivity and OrderTrackingActivity:
 * setNameAndEmail(name, email) and setUserIdentifier(userId) set the support user,
 * showConversation(Activity) opens the conversation over the activity. There is no chat here:
 * each call is logged and kept in the static list calls.
 */
package com.helpshift;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Helpshift {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void setNameAndEmail(String name, String email) {
        record("setNameAndEmail(" + name + ", " + email + ")");
    }

    public static void setUserIdentifier(String userId) {
        record("setUserIdentifier(" + userId + ")");
    }

    public static void showConversation(Activity activity) {
        record("showConversation(" + activity.getClass().getSimpleName() + ")");
    }

    private static void record(String call) {
        Log.d("Helpshift", call);
        calls.add(call);
    }
}
