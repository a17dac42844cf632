/*
 * Checks how push messages become notifications and where tapping them leads, by feeding fake
 * receive intents to GCMListenerService under Robolectric and reading the posted notifications
 * back from the shadow NotificationManager. Each test chains three helpers in order: push delivers
 * the message, tap replays a notification's saved content intent into MainActivity, and opened
 * reads the screen MainActivity then started. The tests expect order-tracking pushes under
 * notification id 2 and every other push under id 1, so a later ordinary push replaces the earlier
 * one while a tracking push sits beside it. The image test shares the static imageClosed flag with
 * a content handler installed for the whole JVM.
 */
package com.zaltenia.zaltenia.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.helpshift.Helpshift;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.FeedbackActivity;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.uifragment.OrderTrackingActivity;
import com.zaltenia.zaltenia.uifragment.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FilterInputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

public class PushJobsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the close of the stream wrapper that the JVM-wide content handler returns;
     * static because that handler is installed once and outlives any test instance, so the image
     * test resets it to false before each push.
     */
    static boolean imageClosed;
    /**
     * Its shadow keeps every posted notification by id, which is how the tests find the result of
     * a push without going through the status bar.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Delivers a push as the push service does: a started intent whose extras are the message data. */
    static void push(String... data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234");
        // Arguments are read as key/value pairs, so push("title", "Menu") adds one extra; an odd
        // count throws ArrayIndexOutOfBoundsException at data[i + 1].
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        // The service is created and started in the test thread, so for a plain push the
        // notification is already posted when push returns; only the image test has to poll.
        Robolectric.buildService(GCMListenerService.class, intent).create().startCommand(0, 1);
    }

    /** Taps the notification: Android opens what its content intent holds and MainActivity routes it. */
    private static MainActivity tap(Notification notification) {
        // The saved intent is the one the PendingIntent wraps; the assertion makes sure every tap
        // goes through MainActivity's routing rather than straight to the target screen.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so MainActivity has already acted on the push
        // extras when tap returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent opened(MainActivity main, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each opened call checks exactly
        // one start made by that MainActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void orderTrackingPushShowsTheCallActionAndTheTapOpensTracking() {
        // The feedback push goes first so it sits under id 1 while the tracking push takes id 2,
        // letting the test tap both and see that each keeps its own extras.
        push("message", "How was lunch?", "title", "Feedback", "screen", "feedback", "order_id", "8", "menu_id", "m1");
        push("message", "Your order is on the way", "title", "Order update", "screen", "order_tracking",
                "order_id", "42", "phone_number", "9876543210");

        Notification notification = shadowOf(notifications).getNotification(2);
        assertEquals("Order update", shadowOf(notification).getContentTitle());
        assertEquals("Your order is on the way", shadowOf(notification).getContentText());
        assertEquals("Call delivery boy", notification.actions[0].title.toString());
        // The tracking push's order_id 42 must arrive unchanged as an extra on
        // OrderTrackingActivity.
        assertEquals("42", opened(tap(notification), OrderTrackingActivity.class).getStringExtra("order_id"));
        // The older notification's tap keeps its own screen.
        assertEquals("8", opened(tap(shadowOf(notifications).getNotification(1)), FeedbackActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void callDeliveryBoyActionDialsTheNumberAndClearsTheNotification() {
        push("message", "Your order is on the way", "title", "Order update", "screen", "order_tracking",
                "order_id", "42", "phone_number", "9876543210");
        Notification notification = shadowOf(notifications).getNotification(2);

        // The action button's intent is replayed into NotificationService as a press would deliver
        // it; that service is expected both to dial and to cancel notification 2.
        Intent action = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(NotificationService.class, action).create().startCommand(0, 1);

        // The dial is started from a service, so it shows up on the application's shadow rather
        // than on an activity.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel: 9876543210", call.getDataString());
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void otherPushesOpenTheirScreensFromTheTap() {
        push("message", "Payment received", "title", "Wallet", "screen", "payment_received", "amount", "250",
                "order_id", "7", "detail_message", "Rs 250 added");
        Intent payment = opened(tap(shadowOf(notifications).getNotification(1)), PaymentActivity.class);
        assertEquals("250", payment.getStringExtra("amount"));
        // The push key order_id reaches PaymentActivity under the key orderId, while amount and
        // detail_message keep their names.
        assertEquals("7", payment.getStringExtra("orderId"));
        assertEquals("Rs 250 added", payment.getStringExtra("detail_message"));

        push("message", "How was lunch?", "title", "Feedback", "screen", "feedback", "order_id", "8", "menu_id", "m1");
        Intent feedback = opened(tap(shadowOf(notifications).getNotification(1)), FeedbackActivity.class);
        assertEquals("8", feedback.getStringExtra("order_id"));
        assertEquals("m1", feedback.getStringExtra("menu_id"));

        push("message", "Cashback credited", "title", "Wallet", "screen", "wallet");
        MainActivity wallet = tap(shadowOf(notifications).getNotification(1));
        // Pending main-looper work runs first, so the wallet route has switched the pager to page
        // index 2 before it is read.
        idle();
        assertEquals(2, ((ViewPager) wallet.findViewById(R.id.pager)).getCurrentItem());

        // No screen key here: the origin helpshift makes the tap open the Helpshift conversation
        // instead of a screen.
        push("message", "Support replied", "title", "Help", "origin", "helpshift", "order_id", "9");
        // Cleared after the push and before the tap, so the last recorded call can only come from
        // MainActivity handling the tap.
        Helpshift.calls.clear();
        tap(shadowOf(notifications).getNotification(1));
        assertEquals("showConversation(MainActivity)", Helpshift.calls.get(Helpshift.calls.size() - 1));

        // A push with neither screen nor origin still shows its text, but tapping it must start no
        // further activity.
        push("message", "New dishes today", "title", "Menu");
        Notification plain = shadowOf(notifications).getNotification(1);
        assertEquals("New dishes today", shadowOf(plain).getContentText());
        assertNull(shadowOf(tap(plain)).getNextStartedActivity());
    }

    @Test
    public void pushWithAnImageShowsTheBigPicture() throws Exception {
        // Android has no content handler for images, so URL.getContent() gives the stream; the host
        // JVM's own would give an AWT image source. Set once per JVM, as Android behaves.
        try {
            // The factory returns the same handler for every content type; its stream forwards all
            // reads and only records that close was called.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return new FilterInputStream(connection.getInputStream()) {
                        @Override
                        public void close() throws IOException {
                            imageClosed = true;
                            super.close();
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
        }
        imageClosed = false;
        // The image URL points at the test server's image path, so the notification code fetches a
        // real body over HTTP.
        push("message", "Try the new thali", "title", "Today", "img_url", server.url() + "/img/thali.png");

        // The big picture is fetched before the notification is posted, so the test polls until id
        // 1 appears instead of reading it at once.
        waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Today", shadowOf(notification).getContentTitle());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Try the new thali", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // Proves the notification code closed the image stream after decoding the picture.
        assertTrue("image stream closed", imageClosed);
    }
}
