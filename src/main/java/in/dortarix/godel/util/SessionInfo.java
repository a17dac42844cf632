/*
 * One lazily created instance serves the process; getInstance is synchronized, and all callers
 * share one attribute map, where DortarixBrowserFragment puts bankImage.
 */
package in.dortarix.godel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Attributes of the current payment session, and the kind of network the device is on.
 */
public class SessionInfo {
    private static SessionInfo instance;
    private final Map<String, String> attributes = new HashMap<String, String>();

    public static synchronized SessionInfo getInstance() {
        if (instance == null) {
            instance = new SessionInfo();
        }
        return instance;
    }

    public String getSessionAttribute(String key) {
        return attributes.get(key);
    }

    public void setSessionAttribute(String key, String value) {
        // A repeated key overwrites the earlier value, and a null value is stored like any other.
        attributes.put(key, value);
    }

    /**
     * "wifi" on Wi-Fi, "mobile" on any other connection, "none" without a connection.
     */
    public String networkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No default network gives a null NetworkInfo, which counts as "none" just as a present
        // but unconnected network does.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only TYPE_WIFI gives "wifi"; Ethernet, for instance, comes out as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
