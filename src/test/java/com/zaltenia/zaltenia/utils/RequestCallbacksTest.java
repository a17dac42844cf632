/*
 * Checks that ApiClient's server calls, and the listeners they answer through, end in a call on
 * the ResultCallback they were given, even when the server is unreachable or sends odd data. Each
 * callback comes from report(name), which writes "success:" or "error:" and the value into
 * outcomes under that name. Network tests poll with AppTest's waitFor until outcomes fills.
 * Listener tests call onResponse directly and read outcomes at once, because nothing runs
 * asynchronously there. The server, post and deviceAt helpers also come from AppTest.
 */
package com.zaltenia.zaltenia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.uifragment.DeliveryAddressJobsTest;
import com.zaltenia.zaltenia.uifragment.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** What the server calls of ApiClient tell their callers, and the listeners' answers read on the way. */
public class RequestCallbacksTest extends AppTest {
    /**
     * Robolectric's application context, shared by the preference helpers and the ApiClient calls.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** What each call told its callback, by the call's name. */
    private final Map<String, String> outcomes = new TreeMap<>();

    /**
     * String concatenation turns a null value into "null", so onError(null) is stored as
     * "error:null" and onSuccess(null) as "success:null".
     */
    private ResultCallback report(final String name) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                outcomes.put(name, "success:" + result);
            }

            @Override
            public void onError(Object error) {
                outcomes.put(name, "error:" + error);
            }
        };
    }

    @Test
    public void callsThatGetNoResponseAtAllStillReportTheFailure() throws Exception {
        CommonUtils.savePreference(app, ApiConstants.userIdKey, "1");
        CommonUtils.savePreference(app, ApiConstants.deliveryZoneIdKey, "1");
        // Binding port 0 gets a free port, and closing it at once leaves a port that nothing
        // listens on. Every call then fails to connect and gets no HTTP response at all.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ApiConstants.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        // One map is shared by every call that takes params, so they all send user_id 1.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "1");
        ApiClient.fetchWalletAmount(app, report("fetchWalletAmount"));
        ApiClient.verifyOtp(app, params, report("verifyOtp"));
        ApiClient.addCard(app, params, report("addCard"));
        ApiClient.fetchTransactions(app, "0", "20", report("fetchTransactions"));
        ApiClient.submitDeliveryDetails(app, 12.93, 77.62, new JSONArray(), report("submitDeliveryDetails"));
        ApiClient.createOrder(app, params, "create_order", report("createOrder"));
        ApiClient.updateTransaction(app, params, report("updateTransaction"));
        ApiClient.validateOffer(app, params, report("validateOffer"));
        ApiClient.requestVerification(app, params, report("requestVerification"));
        ApiClient.deleteCard(app, params, report("deleteCard"));
        ApiClient.listCards(app, params, "Saved_card", report("listCards"));
        ApiClient.updateUserDetails(app, "asha@example.com", "Asha", report("updateUserDetails"));
        ApiClient.submitRating(app, "1", "4.0", report("submitRating"));
        ApiClient.updateNotification(app, "false", report("updateNotification"));
        ApiClient.sendUserDetails(app, "token", report("sendUserDetails"));

        // There are 15 calls above with 15 distinct names, so this only passes once each call has
        // reported at least once.
        waitFor(() -> outcomes.size() == 15);
        for (Map.Entry<String, String> outcome : outcomes.entrySet()) {
            // The key is the assertion message, so a failure names the call that reported
            // something other than onError(null).
            assertEquals(outcome.getKey(), "error:null", outcome.getValue());
        }
    }

    @Test
    public void addOnsThatTheServerFailsReportTheFailure() throws Exception {
        // Putting /gone in front of every path still reaches the test server, but at a path this
        // test expects the server to fail.
        ApiConstants.baseUrl = server.url() + "/gone";
        ApiClient.fetchAddOns(app, "[\"k1\"]", report("fetchAddOns"));

        waitFor(() -> !outcomes.isEmpty());
        assertEquals("error:null", outcomes.get("fetchAddOns"));
    }

    @Test
    public void theFirstZoneCheckWithNoZoneStoredKeepsTheZoneFound() throws Exception {
        // Nothing stores a zone id in this test, so the test expects the call to keep the zone it
        // is sent back ("1") and report no_redirect.
        ApiClient.submitDeliveryDetails(app, 12.93, 77.62, new JSONArray(), report("zone"));

        waitFor(() -> !outcomes.isEmpty());
        assertEquals("success:no_redirect", outcomes.get("zone"));
        assertEquals("1", CommonUtils.getPreference(app, ApiConstants.deliveryZoneIdKey, null));
    }

    @Test
    public void zoneListsWithoutItemsStillReachTheCaller() throws Exception {
        // The zone list is an empty array here and missing entirely on the next line, and the test
        // expects onSuccess(null) in both cases.
        new LocationCallback(report("empty")).onResponse(new JSONObject("{\"response\":[]}"));
        new LocationCallback(report("missing")).onResponse(new JSONObject());

        assertEquals("success:null", outcomes.get("empty"));
        assertEquals("success:null", outcomes.get("missing"));
    }

    @Test
    public void cardListsWithNoCardOrAStatusReachTheCaller() throws Exception {
        // get() without create() returns the activity before onCreate runs; CardListCallback and
        // PaymentWebViewClient here only need the instance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        new CardListCallback(main, report("empty")).onResponse(new JSONObject("{\"cards\":[]}"));
        // A reply with status_id and no cards key is expected to go to onError(null), unlike an
        // empty cards list, which succeeds with "no cards".
        new CardListCallback(main, report("status")).onResponse(new JSONObject("{\"status_id\":\"1\"}"));

        assertEquals("success:no cards", outcomes.get("empty"));
        assertEquals("error:null", outcomes.get("status"));
    }

    @Test
    public void aPageThatOnlyMentionsTheReturnUrlIsNoPaymentReturn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        CommonUtils.savePreference(main, CommonUtils.returnUrlKey, server.url() + "/payment/return");
        PaymentWebViewClient client = new PaymentWebViewClient(null, null, main);

        // The return URL appears only inside the query string, so the loading must not be taken
        // over (false), and no success/failure preference may be written. The null WebView
        // argument is not used on this path.
        assertFalse(client.shouldOverrideUrlLoading(null, "https://bank.example/help?back=" + server.url() + "/payment/return"));
        assertNull(CommonUtils.getPreference(main, ApiConstants.successFailureKey, null));
    }

    @Test
    public void theNotificationChoiceReportsTheServersAnswer() throws Exception {
        // Registers a user on the test server first, so the server holds a record whose
        // notification flag can be checked afterwards.
        String userId = post("/login/user_details", "device_details", "[{\"device_udid\":\"d1\"}]",
                "address_details", "[]", "email", "[]").getString("user_id");
        CommonUtils.savePreference(app, ApiConstants.userIdKey, userId);
        ApiClient.updateNotification(app, "false", report("notification"));

        waitFor(() -> !outcomes.isEmpty());
        assertEquals("success:{}", outcomes.get("notification"));
        // The server's own record is checked, not just the callback, to prove the "false" choice
        // reached it.
        assertFalse(server.user(userId).notifications);
    }

    @Test
    @Config(shadows = DeliveryAddressJobsTest.StreetGeocoder.class)
    public void theAddressCarriesTheTrackedPosition() throws Exception {
        DeliveryAddressJobsTest.geocoderFinds("80 Feet Road");
        deviceAt(12.93, 77.62);

        JSONObject address = new JSONObject(CommonUtils.getAddress(app));
        assertEquals("80 Feet Road", address.getString("address"));
        // A delta of 0 demands the exact coordinates given to deviceAt, with no rounding on the
        // way into the JSON.
        assertEquals(12.93, address.getDouble("lat"), 0);
        assertEquals(77.62, address.getDouble("lng"), 0);
    }
}
