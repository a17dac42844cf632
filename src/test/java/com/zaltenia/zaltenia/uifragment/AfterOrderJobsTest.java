/*
 * Exercises what a user sees after ordering: order tracking, both as OrderTrackingActivity opened
 * from a push and as OrderTrackingFragment inside MainActivity, plus the my-orders tab, rating,
 * the need-help action, calling the delivery person and feedback. All of it runs against the fake
 * server inherited from AppTest. Orders are made by posting create_order and then confirm_order
 * straight to the server, and server.advanceOrder moves an order one state on, so three advances
 * take a confirmed order to Delivered. The screens fill in from asynchronous server calls, so each
 * step polls with waitFor. Tests also clear and read static call logs on the Helpshift and
 * Localytics fakes and replace sticky OrderDetails events on the default EventBus.
 */
package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.OrderDetails;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Issue #18: tracking, my orders, rating, feedback, help and the call after an order is placed. */
public class AfterOrderJobsTest extends AppTest {

    /** Creates and confirms a cash order of one dish, with the fields MainActivity's order calls send. */
    private String placeOrder(String userId, String menuId) throws Exception {
        // One dish at quantity 1; the assertions below show m2 to be Chicken Biryani at 220 and m5
        // Veg Thali at 180 on the server.
        JSONArray items = new JSONArray().put(new JSONObject().put("menu_id", menuId).put("total_qty", 1));
        // The JSON goes under the order_details form field; the order_id the create call returns
        // is the one the confirm call and every later step refer to.
        String id = post("/order/order_details", "order_details", new JSONObject().put("action", "create_order")
                .put("user_id", userId).put("menu_items", items).toString()).getString("order_id");
        post("/order/order_details", "order_details", new JSONObject().put("action", "confirm_order").put("user_id", userId)
                .put("order_id", id).put("delivery_address", "12 MG Road").put("payment_type", "cod").toString());
        return id;
    }

    private String deliveredOrder(String userId) throws Exception {
        String id = placeOrder(userId, "m2");
        // Three steps, as the push tracking test lists them: Confirmed to DeliveryAssigned, then
        // DeliveryActivated, then Delivered.
        for (int i = 0; i < 3; i++) server.advanceOrder(id);
        return id;
    }

    /** The tracking screen a push of type "order_tracking" opens through MainActivity. */
    private ActivityController<OrderTrackingActivity> trackingFromPush(String orderId) {
        // Carries the same extras a tracking push does, so MainActivity's routing is what opens
        // the tracking screen; its start intent is then replayed into a real
        // OrderTrackingActivity.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen", "order_tracking").putExtra("order_id", orderId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderTrackingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderTrackingActivity.class, next).setup();
    }

    /** Shows the orders tab anew (menu tab first), as a tap on it does, and returns its page. */
    private static MyOrderFragment ordersTab(MainActivity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.materialTabHost);
        // Selecting the menu tab first makes the orders tab a fresh selection rather than a
        // reselect of the current tab, so the orders page loads again.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        // Returns null if the fragment manager holds no MyOrderFragment at this point.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyOrderFragment) return (MyOrderFragment) f;
        return null;
    }

    /** Taps the first row of an order list and waits for the tracking screen to show the given title. */
    private static View openFirstRow(final MainActivity main, ListView list, final String title) throws Exception {
        // Clicks position 0 with a freshly built row view, which is enough for the list's
        // item-click listener to open tracking.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Matching the title as well as the fragment type makes sure the screen shows this order's
        // loaded details and not an earlier fragment still on top.
        waitFor(() -> top(main) instanceof OrderTrackingFragment && title.equals(text(top(main).getView(), R.id.order_place_time)));
        return top(main).getView();
    }

    @Test
    public void trackingOpensAfterTheOrderWithItsSummaryAndGoesBackToTheMenu() throws Exception {
        final MainActivity main = launch();
        final DazoApplication app = (DazoApplication) main.getApplication();
        // orderBiryani from AppTest fills the cart; the address and offer code are stored as
        // application values before confirmOrder, which is where the confirm step looks for them.
        String id = orderBiryani(main);
        app.putValue("DeliveryAddress", "12 MG Road");
        app.putValue("/order/validate_offer", "SAVE20");
        main.confirmOrder(0);
        // Net payable is filled only once the get_order reply has been bound, so an empty value
        // means the tracking screen is still loading.
        waitFor(() -> top(main) instanceof OrderTrackingFragment && !text(top(main).getView(), R.id.net_paybale).isEmpty());

        View v = top(main).getView();
        assertEquals("Confirmed", server.order(id).state);
        assertEquals(id, server.lastRequest("/order/get_order").get("order_id"));
        assertEquals("Order confirmed", text(v, R.id.order_place_time));
        assertEquals("Your meal is being prepared", text(v, R.id.order_sub_title));
        assertEquals(main.getString(R.string.delivery_boy_assigned_shortly), text(v, R.id.delivery_boy_status));
        assertEquals("12 MG Road", text(v, R.id.delivery_address));
        // Chicken Biryani 220 + delivery 30, less 20% off 220 (44).
        assertEquals("1 Item ` 206", text(v, R.id.order_qty_amt));
        assertEquals("Offer SAVE20", text(v, R.id.discount_labe));
        assertEquals("` 44", text(v, R.id.discount_pric));
        assertEquals("` 206", text(v, R.id.net_paybale));

        ListView summary = (ListView) v.findViewById(R.id.order_summery);
        assertEquals(1, summary.getAdapter().getCount());
        // The quantity row toggles the item summary list: the first tap hides it and the second
        // shows it again.
        v.findViewById(R.id.order_qty_amt).performClick();
        assertEquals(View.GONE, summary.getVisibility());
        v.findViewById(R.id.order_qty_amt).performClick();
        assertEquals(View.VISIBLE, summary.getVisibility());

        v.findViewById(R.id.back_button_layout).performClick();
        // Back pops the tracking fragment, so no fragment is on top and MainActivity's action bar
        // shows again.
        waitFor(() -> top(main) == null);
        assertTrue(main.getSupportActionBar().isShowing());
    }

    @Test
    public void trackingFromAPushFollowsEveryStateOfTheOrder() throws Exception {
        launch();
        final String id = placeOrder(server.users().get(0).id, "m5");
        ActivityController<OrderTrackingActivity> controller = trackingFromPush(id);
        final OrderTrackingActivity t = controller.get();
        // Each row holds the server state, the title and the delivery status line; the Delivered
        // status is null here because it includes the delivery person's name, which is checked
        // after the loop.
        String[][] expected = {{"Confirmed", "Order confirmed", t.getString(R.string.delivery_boy_assigned_shortly)},
                {"DeliveryAssigned", "Packed and ready", "A delivery partner has been assigned"},
                {"DeliveryActivated", "On the way", "Your meal is on its way"}, {"Delivered", "Delivered", null}};
        for (int step = 0; step < expected.length; step++) {
            if (step > 0) {
                server.advanceOrder(id);
                // The activity is not told when the server state changes; pausing and resuming
                // makes it load the order again.
                controller.pause().resume();
            }
            final String title = expected[step][1];
            waitFor(() -> title.equals(t.orderPlaceTime.getText().toString()));
            assertEquals(expected[step][0], server.order(id).state);
            if (expected[step][2] != null) assertEquals(expected[step][2], t.delivery_boy_status.getText().toString());
            // Call and profile images show only while a delivery person is assigned and the order
            // is not yet delivered, that is in steps 1 and 2; the rating bar shows only at
            // Delivered, step 3.
            boolean onTheWay = step == 1 || step == 2;
            assertEquals(onTheWay ? View.VISIBLE : View.GONE, t.call_image.getVisibility());
            assertEquals(onTheWay ? View.VISIBLE : View.GONE, t.profile_image.getVisibility());
            assertEquals(step == 3 ? View.VISIBLE : View.GONE, t.rating_bar_layout.getVisibility());
        }
        JSONObject person = server.order(id).deliveryPerson;
        assertEquals("Order delivered by " + person.getString("name"), t.delivery_boy_status.getText().toString());
        assertEquals("How was your experience ?", t.rating_text.getText().toString());
        // The delivery person's picture must have been requested from the server's /img path,
        // named after the image field.
        assertTrue(server.lastRequest("/img/" + person.getString("image") + ".png") != null);
        // Veg Thali 180 + delivery 30, no discount: the discount and net payable rows stay hidden.
        assertEquals("1 Item ` 210", t.order_qty_amnt.getText().toString());
        assertEquals(View.GONE, t.netPayable.getVisibility());

        t.order_qty_amnt.performClick();
        assertEquals(View.GONE, t.summeryList.getVisibility());
        t.findViewById(R.id.back_button_layout).performClick();
        assertTrue(t.isFinishing());
    }

    @Test
    public void ordersTabOpenedStraightFromAFarTabLoadsItsOrders() throws Exception {
        ShareJobsTest.addShareTargets("Gmail");
        MainActivity main = launch();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.materialTabHost);
        // Tab by tab to Profile, whose neighbours do not keep the orders page, then straight back.
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getTabAt(tab).select();
            idle();
        }
        // Jumps straight from the profile tab back to orders; the orders page has to be built
        // again and still load its list.
        tabs.getTabAt(1).select();
        MyOrderFragment orders = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyOrderFragment) orders = (MyOrderFragment) f;
        final MyOrderFragment shown = orders;
        // The empty card appears only after the my-orders load finishes for a user with no orders;
        // if no MyOrderFragment was found, shown is null and the wait throws.
        waitFor(() -> shown.noOrderFoundCard.getVisibility() == View.VISIBLE);
    }

    @Test
    public void trackingShowsAnOrderWithoutItems() throws Exception {
        final MainActivity main = launch();
        String userId = server.users().get(0).id;
        // An empty menu_items array gives a confirmed order with no dishes.
        String id = post("/order/order_details", "order_details", new JSONObject().put("action", "create_order")
                .put("user_id", userId).put("menu_items", new JSONArray()).toString()).getString("order_id");
        post("/order/order_details", "order_details", new JSONObject().put("action", "confirm_order").put("user_id", userId)
                .put("order_id", id).put("delivery_address", "12 MG Road").put("payment_type", "cod").toString());
        final OrderTrackingActivity t = trackingFromPush(id).get();
        waitFor(() -> "Order confirmed".equals(t.orderPlaceTime.getText().toString()));
        // With zero dishes the quantity line starts with the plural "0 Items".
        assertTrue(t.order_qty_amnt.getText().toString().startsWith("0 Items ` "));
        assertEquals(0, t.summeryList.getAdapter().getCount());

        MyOrderFragment orders = ordersTab(main);
        waitFor(() -> orders.mActiveOrderListView.getAdapter() != null);
        View tracking = openFirstRow(main, orders.mActiveOrderListView, "Order confirmed");
        assertTrue(text(tracking, R.id.order_qty_amt).startsWith("0 Items ` "));
    }

    /** Details the server may leave out: no details at all, no order list, no address or placed time. */
    @Test
    public void trackingBearsDetailsWithoutOrdersAddressOrPlacedTime() throws Exception {
        final MainActivity main = launch();
        String id = placeOrder(server.users().get(0).id, "m2");
        final OrderTrackingActivity t = trackingFromPush(id).get();
        waitFor(() -> "Order confirmed".equals(t.orderPlaceTime.getText().toString()));
        // A reply carrying only id, state and title, with no address, placed time or dishes.
        OrderDetails bare = new Gson().fromJson("{\"order_details\":[{\"order_id\":\"" + id
                + "\",\"order_state\":\"Confirmed\",\"delivery_title\":\"Order confirmed\"}]}", OrderDetails.class);
        // First a load reported done with no sticky OrderDetails, then one with an empty
        // OrderDetails, then direct binding of the bare reply; none of these may clear the address
        // shown from the full load.
        EventBus.getDefault().removeStickyEvent(OrderDetails.class);
        new OrderDetailsCallback(t, id).onSuccess(null);
        EventBus.getDefault().postSticky(new OrderDetails());
        new OrderDetailsCallback(t, id).onSuccess(null);
        t.bindOrderDetails(bare);
        assertEquals("12 MG Road", t.delivery_ad.getText().toString());

        MyOrderFragment orders = ordersTab(main);
        waitFor(() -> orders.mActiveOrderListView.getAdapter() != null);
        openFirstRow(main, orders.mActiveOrderListView, "Order confirmed");
        OrderTrackingFragment tracking = (OrderTrackingFragment) top(main);
        EventBus.getDefault().removeStickyEvent(OrderDetails.class);
        // The same three cases for the fragment path, through OrderLoadCallback and
        // populateOrderDetails.
        new OrderLoadCallback(tracking, id).onSuccess(null);
        EventBus.getDefault().postSticky(new OrderDetails());
        new OrderLoadCallback(tracking, id).onSuccess(null);
        tracking.populateOrderDetails(bare);
        assertEquals("12 MG Road", text(tracking.getView(), R.id.delivery_address));
    }

    @Test
    public void myOrdersTabShowsTheEmptyCardThenActiveAndPastOrdersAndARowOpensTracking() throws Exception {
        final MainActivity main = launch();
        String userId = server.users().get(0).id;
        final MyOrderFragment orders = ordersTab(main);
        // Before any order exists, only the no-order card is shown and both list cards stay
        // hidden.
        waitFor(() -> orders.noOrderFoundCard.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.currOrderCard.getVisibility());
        assertEquals(View.GONE, orders.pastOrderCard.getVisibility());
        // The my_orders request carries the user id inside the JSON sent in the order_details form
        // field.
        assertEquals(userId, new JSONObject(server.lastRequest("/order/my_orders").get("order_details")).getString("user_id"));

        deliveredOrder(userId);
        placeOrder(userId, "m5");
        // Reloads the tab; the test keeps its earlier reference, so it expects the same fragment
        // instance to load the new lists.
        ordersTab(main);
        waitFor(() -> orders.mActiveOrderListView.getAdapter() != null && orders.mPastOrderListView.getAdapter() != null);
        assertEquals(View.VISIBLE, orders.currOrderCard.getVisibility());
        assertEquals(View.VISIBLE, orders.pastOrderCard.getVisibility());
        assertEquals(View.GONE, orders.noOrderFoundCard.getVisibility());
        View active = orders.mActiveOrderListView.getAdapter().getView(0, null, orders.mActiveOrderListView);
        assertEquals(1, orders.mActiveOrderListView.getAdapter().getCount());
        assertEquals("Veg Thali", text(active, R.id.menu_name));
        // Veg Thali 180 plus delivery 30 gives 210.
        assertEquals("` 210", text(active, R.id.totalMenuPrice));
        assertEquals("Order confirmed", text(active, R.id.txOrderState));
        View past = orders.mPastOrderListView.getAdapter().getView(0, null, orders.mPastOrderListView);
        assertEquals(1, orders.mPastOrderListView.getAdapter().getCount());
        assertEquals("Chicken Biryani", text(past, R.id.menu_name));
        assertEquals("Delivered", text(past, R.id.txOrderState));

        View tracking = openFirstRow(main, orders.mPastOrderListView, "Delivered");
        tracking.findViewById(R.id.back_button_layout).performClick();
        waitFor(() -> top(main) == null);
    }

    @Test
    public void ratingADeliveredOrderSendsItAndShowsItOnTheNextVisit() throws Exception {
        final MainActivity main = launch();
        final String id = deliveredOrder(server.users().get(0).id);
        final MyOrderFragment orders = ordersTab(main);
        waitFor(() -> orders.mPastOrderListView.getAdapter() != null);
        View tracking = openFirstRow(main, orders.mPastOrderListView, "Delivered");
        assertEquals("How was your experience ?", text(tracking, R.id.rating_text));
        // Cleared just before rating, so the wait below matches only the event this rating
        // produces.
        com.localytics.android.LocalyticsAmpSession.calls.clear();
        ((RatingBar) tracking.findViewById(R.id.rating_bar)).setRating(4f);
        // The rating callback tracks ORDER_RATING once the server has answered.
        waitFor(() -> com.localytics.android.LocalyticsAmpSession.calls.contains("tagEvent(ORDER_RATING, {EXPERIENCE_RATING=4.0})"));
        // The float rating reaches the server as the string "4.0".
        assertEquals("4.0", server.lastRequest("/order/order_rating").get("rating"));
        assertEquals(4f, server.order(id).rating, 0f);

        tracking.findViewById(R.id.back_button_layout).performClick();
        waitFor(() -> top(main) == null);
        // Opening the order again loads the stored rating, so the bar shows 4 and is disabled with
        // the label changed.
        tracking = openFirstRow(main, orders.mPastOrderListView, "Delivered");
        assertEquals("Your Rating", text(tracking, R.id.rating_text));
        RatingBar bar = (RatingBar) tracking.findViewById(R.id.rating_bar);
        assertEquals(4f, bar.getRating(), 0f);
        assertFalse(bar.isEnabled());
    }

    @Test
    public void needHelpMailsSupportAboutTheOrderOrOpensTheHelpChat() throws Exception {
        launch();
        String userId = server.users().get(0).id;
        String id = placeOrder(userId, "m2");
        final OrderTrackingActivity t = trackingFromPush(id).get();
        waitFor(() -> "Order confirmed".equals(t.orderPlaceTime.getText().toString()));
        // Help chat is off for this user at first, so need-help has to take the mail path.
        assertEquals("false", CommonUtils.getPreference(t, CommonUtils.showHelpChatKey, null));
        t.needHelp.performClick();
        // The started activity is a chooser, and the mail intent is the one wrapped inside it.
        Intent mail = shadowOf(t).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Cash inconsistency found in order Id : " + id, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(t.getString(R.string.email_id), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The config stores show_help_chat; with "true" the help chat opens for this user.
        CommonUtils.savePreference(t, CommonUtils.showHelpChatKey, "true");
        com.helpshift.Helpshift.calls.clear();
        t.needHelp.performClick();
        // With the preference "true", need-help identifies the user to Helpshift and opens the
        // conversation from OrderTrackingActivity.
        assertTrue(com.helpshift.Helpshift.calls.contains("setUserIdentifier(" + userId + ")"));
        assertTrue(com.helpshift.Helpshift.calls.contains("showConversation(OrderTrackingActivity)"));
        // Proves the help-chat path does not also start the mail chooser.
        assertNull(shadowOf(t).getNextStartedActivity());
    }

    @Test
    public void callTheDeliveryPersonFromTracking() throws Exception {
        launch();
        String id = placeOrder(server.users().get(0).id, "m2");
        // One advance moves the order to DeliveryAssigned, one of the two states in which the call
        // image shows.
        server.advanceOrder(id);
        final OrderTrackingActivity t = trackingFromPush(id).get();
        // The call button is visible in the layout from the start; it is shown once the order details arrive.
        waitFor(() -> t.call_image.isShown());
        t.call_image.performClick();
        Intent call = shadowOf(t).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the phone of the delivery person the server assigned to this
        // order.
        assertEquals("tel: " + server.order(id).deliveryPerson.getString("phone"), call.getDataString());
    }

    private FeedbackActivity loadedFeedback(Intent intent) throws Exception {
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        final FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // The progress bar goes away once the form load ends, whether or not a form arrived.
        waitFor(() -> f.progressBar.getVisibility() == View.GONE);
        return f;
    }

    @Test
    public void feedbackFromAPushSendsStarsReasonsAndComment() throws Exception {
        launch();
        String id = deliveredOrder(server.users().get(0).id);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen", "feedback")
                .putExtra("order_id", id).putExtra("menu_id", "m2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        FeedbackActivity f = loadedFeedback(shadowOf(main).getNextStartedActivity());
        assertEquals("Chicken Biryani", f.menuName.getText().toString());
        assertEquals("by Spice Route Kitchen", f.partnerName.getText().toString());
        assertEquals("` 220", f.priceTextView.getText().toString());
        assertEquals(id, server.lastRequest("/feedback/get_data").get("order_id"));

        // Submit stays disabled until some star rating is given.
        assertFalse(f.submitButton.isEnabled());
        f.ratingBar.setRating(4f);
        // A rating of 4 keeps the reasons hidden; dropping to 2 shows them, so reasons are asked
        // only for low ratings.
        assertEquals(View.GONE, f.reasonLayout.getVisibility());
        assertTrue(f.submitButton.isEnabled());
        f.ratingBar.setRating(2f);
        assertEquals(View.VISIBLE, f.reasonLayout.getVisibility());
        for (int i = 0; i < f.reasonLayout.getChildCount(); i++) {
            View box = f.reasonLayout.getChildAt(i);
            // contentEquals compares the check box's CharSequence text; only the Late delivery box
            // is ticked.
            if (box instanceof CheckBox && "Late delivery".contentEquals(((CheckBox) box).getText())) box.performClick();
        }
        f.commentEditText.setText("Arrived cold");
        f.submitButton.performClick();
        // Submit closes the screen at once, while the request and its thank-you toast finish
        // afterwards.
        assertTrue(f.isFinishing());
        // The server keys stored feedback by order id and menu id joined with a slash.
        final String key = id + "/m2";
        waitFor(() -> server.feedback().containsKey(key) && "Thank you for feedback".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.feedback().get(key);
        assertEquals("2.0", sent.get("rating"));
        // Ticked reasons are sent as a JSON array of reason ids, here only the Late delivery
        // reason.
        assertEquals("[\"2\"]", sent.get("reason_id"));
        assertEquals("Arrived cold", sent.get("comment"));
        assertEquals("false", sent.get("skipped"));
    }

    @Test
    public void feedbackSentWithoutTheFormNamesTheDish() throws Exception {
        launch();
        String id = deliveredOrder(server.users().get(0).id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("order_id", id).putExtra("menu_id", "m2");
        // The form does not come: the server answers neither it nor the submit.
        ApiConstants.baseUrl = server.url() + "/down";
        FeedbackActivity f = loadedFeedback(intent);
        // A load reported done with no form stored leaves the screen as it is.
        new FeedbackLoadCallback(f).onSuccess(null);
        f.ratingBar.setRating(4f);
        f.submitButton.performClick();
        // The submit is still sent, with the menu and order ids taken from the start intent, even
        // though no form was loaded.
        waitFor(() -> server.lastRequest("/down/feedback/submit_data") != null);
        assertEquals("m2", server.lastRequest("/down/feedback/submit_data").get("menu_id"));
        assertEquals(id, server.lastRequest("/down/feedback/submit_data").get("order_id"));
    }

    @Test
    public void pendingFeedbackFromTheConfigOpensOnLaunchAndCanBeSkipped() throws Exception {
        launch();
        String id = deliveredOrder(server.users().get(0).id);
        // The next start of the app: the services the first one started have run.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        launch();
        // The first launch screen hears the new registration too and opens another MainActivity.
        Intent started;
        // Skips any MainActivity starts to reach the first other activity started; if nothing else
        // was started, started is null and loadedFeedback throws.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started.getComponent().getClassName().equals(MainActivity.class.getName())) ;
        FeedbackActivity f = loadedFeedback(started);
        assertEquals("Chicken Biryani", f.menuName.getText().toString());
        // The skip menu item closes the screen and makes the server record the feedback as
        // skipped.
        shadowOf(f).clickMenuItem(R.id.skip_feedback);
        assertTrue(f.isFinishing());
        final String key = id + "/m2";
        waitFor(() -> server.feedback().containsKey(key));
        assertEquals("true", server.feedback().get(key).get("skipped"));
    }
}
