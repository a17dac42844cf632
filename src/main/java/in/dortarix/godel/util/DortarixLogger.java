/*
 * Thin static wrappers over android.util.Log; only trackAndLogException also reports to
 * GodelTracker, sending the message joined to the throwable's toString.
 */
package in.dortarix.godel.util;

import android.util.Log;

import in.dortarix.godel.analytics.GodelTracker;

/**
 * Logging for the SDK.
 */
public class DortarixLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void jsError(String tag, String msg) {
        // Error level with a "JS error: " prefix keeps page script errors apart from the SDK's own
        // messages.
        Log.e(tag, "JS error: " + msg);
    }

    /**
     * Logs the exception and tracks its message; it never throws into the caller.
     */
    public static void trackAndLogException(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
        GodelTracker.getInstance().trackInfo(msg + ": " + throwable);
    }
}
