/*
 * Harness of the app's Robolectric tests. Before each test it drops the singletons that would
 * carry state over, starts the stub back end and points the app at it; after each it stops the
 * server. The helpers act as the launcher, Android and other clients would: launch runs
 * LaunchActivity, its registration service and the MainActivity it opens, waitFor pumps the main
 * looper while background threads work, and the HTTP helpers call the back end directly. All of it
 * runs on the test thread, which Robolectric uses as the main thread.
 */
package com.zaltenia.zaltenia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.zaltenia.stubs.backend.BackEnd;
import com.zaltenia.zaltenia.components.RegistrationIntentService;
import com.zaltenia.zaltenia.model.MenuItem;
import com.zaltenia.zaltenia.network.RequestManager;
import com.zaltenia.zaltenia.uifragment.DazoApplication;
import com.zaltenia.zaltenia.uifragment.LaunchActivity;
import com.zaltenia.zaltenia.uifragment.MainActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the replacement back end of stubs/ runs on 127.0.0.1 and the app's
 * settings point at it; Robolectric plays Android's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackEnd server;

    @Before
    public void startBackEnd() throws Exception {
        // The app's singletons outlive a test in Robolectric's JVM: each test starts with fresh ones.
        RequestManager requests = ReflectionHelpers.getStaticField(RequestManager.class, "instance");
        if (requests != null) {
            // Stopping the old request queue halts its dispatcher threads before the instance is
            // dropped, so no request of an earlier test is still served.
            requests.getRequestQueue().stop();
            ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        }
        // Nulling the default EventBus and the LocalBroadcastManager instance makes the next
        // getDefault or getInstance build a fresh one with no receivers left from an earlier test.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        server = BackEnd.start();
        server.pointApp();
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    /** Lets Volley's and AsyncTask's threads work and runs what they post, until done (10 s at most). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A condition that turns true at the third check returns after about 60 ms; one that is
        // never true fails after 10 s.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Idling runs what background threads posted to the main looper, such as Volley's
            // response delivery and AsyncTask's onPostExecute, which wait there until the looper
            // is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the IntentService that was started last, as Android would. */
    protected static <T extends IntentService> T runStartedService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService takes the intent off the list, so each started service is run
        // once, in start order.
        Intent intent = shadowOf(app).getNextStartedService();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // handleIntent calls onHandleIntent directly on the test thread, so the service's work is
        // done when this returns.
        return Robolectric.buildIntentService(type, intent).create().handleIntent().get();
    }

    /** Starts the app from the launcher and returns the MainActivity that the launch opens. */
    protected MainActivity launch() throws InterruptedException {
        return Robolectric.buildActivity(MainActivity.class, nextScreen(startLaunch().get())).setup().get();
    }

    /** The launcher starts LaunchActivity; Android runs the registration service it starts. */
    protected static ActivityController<LaunchActivity> startLaunch() {
        // setup drives LaunchActivity from create through resume, so whatever it starts on the way
        // is recorded by the next line.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        runStartedService(RegistrationIntentService.class);
        return launch;
    }

    /** The screen the activity starts, once it has started one. */
    protected static Intent nextScreen(final Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // The array carries the Intent out of the lambda, and its first clause keeps the final
        // check in waitFor from popping a second Intent.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment on top of MainActivity's pages. */
    protected static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The device has no network. */
    protected static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo then answers null and neither mobile nor Wi-Fi has network info, so
        // SessionInfo.networkInfo, for example, would say "none".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /** The app may use the location, and the GPS reports this point. */
    protected static void deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric denies permissions that were not granted, so both location permissions come
        // first.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** Puts one Chicken Biryani (m2) in the cart and creates its order through MainActivity; returns the order id. */
    protected static String orderBiryani(MainActivity main) throws InterruptedException {
        DazoApplication app = (DazoApplication) main.getApplication();
        MenuItem dish = new MenuItem();
        dish.setMenu_id("m2");
        dish.setOrderedQty(1);
        HashMap<String, MenuItem> cart = new HashMap<>();
        cart.put("m2", dish);
        // The cart maps menu id to item and is stored on the application under "MenuMap": one m2,
        // quantity 1.
        app.putValue("MenuMap", cart);
        main.createOrder(220f);
        // The order id comes back asynchronously, so the application is polled until
        // "CurrentOrderId" is set.
        waitFor(() -> app.getValue("CurrentOrderId") != null);
        return (String) app.getValue("CurrentOrderId");
    }

    /** Sends the body (a GET when there is none) to the url as another client would; returns the answer. */
    protected static String http(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // The \A delimiter matches only at the start, so next() returns the whole body as one
        // token; an empty body throws NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Posts the fields (name, value, ...) to the back end as a form and returns its JSON answer. */
    protected JSONObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Names go in as given and values URL-encoded, with a trailing & left on; ("user_id", "u
        // 1") gives user_id=u+1&. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
        return new JSONObject(http(server.url() + path, form.toString()));
    }

    /** A paid recharge of the user's wallet, as the wallet's add-money screen and the bank page make it. */
    protected void recharge(String userId, int amount) throws Exception {
        // The four calls go through the flow in order: create the order, open a transaction for
        // it, submit the bank page with OTP 1 and a success result, then report the order through
        // update_transaction.
        String order = post("/payment/create_transaction", "user_id", userId, "amount", "" + amount).getString("order_id");
        String txn = post("/txns", "order_id", order, "payment_method", "NB_TEST").getString("txn_id");
        http(server.url() + "/pay/submit?txn_id=" + txn + "&otp=1&result=success", null);
        post("/payment/update_transaction", "user_id", userId, "order_id", order);
    }
}
