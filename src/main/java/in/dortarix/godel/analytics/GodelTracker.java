/*
 * Process-wide singleton whose track methods each write one debug line under the class name tag;
 * nothing is stored or sent anywhere.
 */
package in.dortarix.godel.analytics;

import android.util.Log;

import java.util.Date;

/**
 * Records the SDK's analytics in the log. It never throws into the payment flow.
 */
public class GodelTracker {
    /**
     * Fully qualified class name, shared by every log line.
     */
    static final String LOG_TAG = GodelTracker.class.getName();
    private static GodelTracker instance;

    public enum PaymentStatus {
        SUCCESS, FAILURE
    }

    /**
     * Synchronized so that two threads calling first cannot each create an instance.
     */
    public static synchronized GodelTracker getInstance() {
        if (instance == null) {
            instance = new GodelTracker();
        }
        return instance;
    }

    public void trackEvent(Event event) {
        // event must not be null; any null field inside it prints as "null".
        Log.d(LOG_TAG, "event " + event.category + "/" + event.action + "/" + event.label + "/" + event.value);
    }

    public void trackInfo(String info) {
        Log.d(LOG_TAG, "info " + info);
    }

    public void trackJsError(Date date, String message) {
        // The date appears in its toString form.
        Log.d(LOG_TAG, "js error at " + date + ": " + message);
    }

    public void trackPaymentStatus(String orderId, PaymentStatus status) {
        Log.d(LOG_TAG, "payment " + orderId + " " + status);
    }
}
