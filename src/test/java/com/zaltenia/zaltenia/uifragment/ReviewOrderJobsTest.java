/*
 * Drives the review-order screen end to end under Robolectric against the BackEnd stub. review()
 * taps dishes into the cart from the menu cards, creates the order and supplies a saved address,
 * so MainActivity shows ReviewOrderFragment. Each test then works the screen's buttons and checks
 * both the views and the latest order the server holds. Helpers poll with waitFor because replies
 * arrive asynchronously, and dialogs are matched by message prefix because dialogs from earlier
 * steps can still be listed. Tests that point the static ApiConstants.baseUrl at the stub's /down
 * path to force failures must restore it before the next request that is meant to succeed.
 */
package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltenia.stubs.backend.BackEnd;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.SmsEvent;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The review screen and placing the order, as MainActivity opens them after the address step. */
public class ReviewOrderJobsTest extends AppTest {

    private static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** Waits for a shown dialog with this message (requests of earlier tests may still show theirs). */
    private static Dialog dialog(final String message) throws InterruptedException {
        // A one-slot array lets the polling lambda hand the match out, since the lambda can only
        // capture effectively final locals.
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A ProgressDialog's message is read through its shadow; any other dialog is read
                // from its android.R.id.message view, and a dialog without that view yields null
                // and is passed over.
                CharSequence text = d instanceof ProgressDialog ? shadowOf((ProgressDialog) d).getMessage()
                        : d.findViewById(android.R.id.message) == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText();
                // Matching by prefix lets callers give only the start of a longer message; when
                // several shown dialogs match, the last one listed wins.
                if (d.isShowing() && text != null && text.toString().startsWith(message)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String toast() {
        // This is the most recent toast recorded, so if a click shows no toast, the text of an
        // earlier one is still returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds the dishes with the menu's plus buttons, then creates the order and picks a saved address as the saved-address screen does. */
    private ReviewOrderFragment review(final MainActivity main, String... titles) throws Exception {
        final RecyclerView dishes = (RecyclerView) main.findViewById(R.id.card_list);
        // The menu loads asynchronously; binding before the adapter has items would find no card
        // to click.
        waitFor(() -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = dishes.getAdapter();
        for (String title : titles) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each position gets a fresh holder bound to it rather than a laid-out child, so
                // every dish can be reached whether or not it is on screen.
                RecyclerView.ViewHolder card = adapter.createViewHolder(dishes, adapter.getItemViewType(i));
                adapter.bindViewHolder(card, i);
                // Plus is clicked once per title, so a title given twice adds that dish twice.
                if (title.equals(text(card.itemView, R.id.menu_name))) card.itemView.findViewById(R.id.plus_image).performClick();
            }
        }
        final DazoApplication app = (DazoApplication) main.getApplication();
        // The previous order id is kept so that the wait below ends only once createOrder has
        // stored a new id, not on one left by an earlier order.
        final Object before = app.getValue("CurrentOrderId");
        main.createOrder((Float) app.getValue("Order_Total"));
        waitFor(() -> app.getValue("CurrentOrderId") != null && !app.getValue("CurrentOrderId").equals(before));
        // These application values and the updateOrder call match what the saved-address screen
        // passes on, so the review screen opens with this address and landmark.
        app.putValue("DeliveryAddress", "12 MG Road");
        app.putValue("building", "Tower B");
        app.putValue("DeliveryLatLong", "12.930000,77.620000");
        main.updateOrder("12 MG Road", "12.930000,77.620000", "Tower B", null, null, "SavedAddressFragment");
        waitFor(() -> top(main) instanceof ReviewOrderFragment);
        // The address has the focus the screen asks for (Robolectric keeps the activity's focus apart).
        shadowOf(main).setCurrentFocus(top(main).getView().findViewById(R.id.delivery_address));
        return (ReviewOrderFragment) top(main);
    }

    /** A returning user whose number was verified on an earlier order. */
    private MainActivity launchVerified() throws Exception {
        MainActivity main = launch();
        // The stored phone and authenticated flag let placing pass the verification check; the
        // review screen shows this number without its +91 prefix.
        CommonUtils.savePreference(main, ApiConstants.phoneNumberKey, "+919876543210");
        CommonUtils.savePreference(main, ApiConstants.isAuthenticatedKey, "true");
        return main;
    }

    /** Place order opens the payment choice; Pay takes the cash option it preselects. */
    private static void payByCash(MainActivity main) throws InterruptedException {
        waitFor(() -> top(main) instanceof PaymentFragment);
        // Pay is clicked without touching the checkboxes, so this relies on cash being
        // preselected.
        top(main).getView().findViewById(R.id.order_button).performClick();
    }

    /** Whether the APPLY_OFFER event went out for the code with the status. */
    private static boolean offerLogged(String code, String status) {
        // The call list is locked while it is read, so events tagged from other threads cannot be
        // added mid-iteration.
        synchronized (com.localytics.android.LocalyticsAmpSession.calls) {
            for (String call : com.localytics.android.LocalyticsAmpSession.calls)
                if (call.startsWith("tagEvent(APPLY_OFFER, ") && call.contains("OfferCode=" + code) && call.contains("Status=" + status)) return true;
        }
        return false;
    }

    private BackEnd.Order order() {
        // The newest order is the last one the BackEnd recorded, which is the one review() just
        // created.
        return server.orders().get(server.orders().size() - 1);
    }

    @Test
    public void reviewShowsTheCartTotalsAddressAndPhone() throws Exception {
        MainActivity main = launchVerified();
        View v = review(main, "Paneer Tikka Bowl", "Chicken Biryani").getView();

        assertEquals("Review your order ", main.getSupportActionBar().getTitle());
        ListView items = (ListView) v.findViewById(R.id.summery_list);
        assertEquals(2, items.getAdapter().getCount());
        // The two dishes come to 370, and the server's order total agrees.
        assertEquals("` 370", text(v, R.id.total_price));
        assertEquals("2 Items", text(v, R.id.total_qnty));
        assertEquals("12 MG Road", text(v, R.id.delivery_address));
        assertEquals("Tower B", text(v, R.id.optional_address));
        assertEquals("9876543210", text(v, R.id.phone_number));
        BackEnd.Order order = order();
        // Reviewing alone leaves the order in the cart state; only placing it confirms it.
        assertEquals("InCart", order.state);
        assertEquals(2, order.items.size());
        assertEquals(370, order.total);
        assertEquals("12 MG Road", order.address);
    }

    @Test
    public void offerCodeGivesTheDiscountThatTheConfirmedOrderKeeps() throws Exception {
        final MainActivity main = launchVerified();
        final ReviewOrderFragment review = review(main, "Paneer Tikka Bowl", "Chicken Biryani");
        final View v = review.getView();
        View apply = v.findViewById(R.id.appply_offer_code);
        final View spinner = v.findViewById(R.id.offer_code_progress);
        // No view holds the focus.
        shadowOf(main).setCurrentFocus(null);

        apply.performClick();
        // An empty code is refused with a toast before anything else happens.
        assertEquals("Enter offer code", toast());

        type(v, R.id.offer_code, "OLD10");
        // The event log is cleared so the checks below see only events tagged after this point.
        com.localytics.android.LocalyticsAmpSession.calls.clear();
        apply.performClick();
        // The refusal dialog has to be dismissed; the spinner ends invisible, and a Failed event
        // is logged with no Success event.
        dialog("Invalid offer code").dismiss();
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertTrue(offerLogged("OLD10", "Failed"));
        assertFalse(offerLogged("OLD10", "Success"));

        // The server fails the check: the spinner stops.
        String baseUrl = ApiConstants.baseUrl;
        // The app reads this static for every request, so while it points at /down the offer check
        // fails.
        ApiConstants.baseUrl = server.url() + "/down";
        type(v, R.id.offer_code, "SAVE20");
        apply.performClick();
        // The spinner shows as soon as apply is tapped and must return to invisible once the
        // failing request comes back.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
        ApiConstants.baseUrl = baseUrl;

        ((TextView) v.findViewById(R.id.offer_code)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The code was applied through the keyboard's Done action rather than the button; this
        // toast confirms it was accepted.
        waitFor(() -> "20% off applied".equals(toast()));
        assertTrue(offerLogged("SAVE20", "Success"));
        // 20% of 370 is 74, leaving the 296 shown as the total and 74 as the discount.
        assertEquals("`296", text(v, R.id.total_price));
        assertEquals("` 74", text(v, R.id.discount_price));
        assertEquals(View.VISIBLE, v.findViewById(R.id.discount_price).getVisibility());

        // Placing goes through the payment screen to tracking; the server keeps the full 370, the
        // 74 discount and its own net payable of 326.
        v.findViewById(R.id.order_button).performClick();
        payByCash(main);
        waitFor(() -> top(main) instanceof OrderTrackingFragment);
        BackEnd.Order order = order();
        assertEquals("Confirmed", order.state);
        assertEquals("SAVE20", order.offerCode);
        assertEquals(370, order.total);
        assertEquals(74, order.discount);
        assertEquals(326, order.netPayable);
        assertEquals("cod", order.paymentType);
        assertEquals("+919876543210", order.phone);
        // The landmark and the street are sent joined by a comma, with the landmark first.
        assertEquals("Tower B,12 MG Road", order.address);
        // Tracking shows the address as sent, the landmark once.
        waitFor(() -> !text(top(main).getView(), R.id.net_paybale).isEmpty());
        assertEquals("Tower B,12 MG Road", text(top(main).getView(), R.id.delivery_address));
    }

    @Test
    public void verifyPhoneWithTheTypedCodeOrTheOneTheSmsBrings() throws Exception {
        // This is a plain launch without launchVerified's stored phone, built through a controller
        // so that the activity can later be paused and resumed.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, nextScreen(startLaunch().get())).setup();
        MainActivity main = screen.get();
        final ReviewOrderFragment review = review(main, "Chicken Biryani");
        View v = review.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.verify_number).getVisibility());
        type(v, R.id.phone_number, "9876543210");
        // No view holds the focus.
        shadowOf(main).setCurrentFocus(null);

        v.findViewById(R.id.verify_number).performClick();
        // The verify button hides as soon as it is tapped, while the code is being sent.
        assertEquals(View.GONE, v.findViewById(R.id.verify_number).getVisibility());
        // The stub records the code it issued under the full +91 number.
        waitFor(() -> server.otp("+919876543210") != null);
        String otp = server.otp("+919876543210");

        // No SMS within a minute: the code can be typed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Idling the main looper for sixty seconds runs the app's timer that reveals the OTP card.
        assertEquals(View.VISIBLE, v.findViewById(R.id.otp_card).getVisibility());
        // Whatever the issued code is, this picks a six-digit code that differs from it, so the
        // check has to fail.
        type(v, R.id.otp, "000000".equals(otp) ? "111111" : "000000");
        v.findViewById(R.id.verify_otp).performClick();
        waitFor(() -> "Verification failed try again".equals(toast()));
        assertEquals(View.VISIBLE, v.findViewById(R.id.verify_otp).getVisibility());

        // The user switches to the messages app and back; the SMS arrives; SmsListener posts its code.
        screen.pause().stop();
        // After the pause and resume, the fragment must be registered on the default EventBus
        // again for the SMS code to reach it.
        screen.start().resume();
        de.greenrobot.event.EventBus.getDefault().post(new SmsEvent(otp));
        waitFor(() -> "Verified successfully".equals(toast()));
        assertEquals(View.GONE, v.findViewById(R.id.verify_otp).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.verify_number).getVisibility());
        // Success stores the authenticated flag and marks the BackEnd user as verified with the
        // full number.
        assertEquals("true", CommonUtils.getPreference(main, ApiConstants.isAuthenticatedKey, null));
        BackEnd.User user = server.users().get(0);
        assertTrue(user.verified);
        assertEquals("+919876543210", user.phone);
    }

    @Test
    public void placingChecksNetworkPhoneVerificationAndAddress() throws Exception {
        // A plain launch stores no phone and no verified flag, so each check below can fail in
        // turn.
        MainActivity main = launch();
        View v = review(main, "Chicken Biryani").getView();
        View order = v.findViewById(R.id.order_button);
        // No view holds the focus.
        shadowOf(main).setCurrentFocus(null);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the networks and the active network info makes the app see no connection.
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        order.performClick();
        dialog(main.getString(R.string.internet_connectivity_message)).dismiss();
        // An active, connected Wi-Fi network info restores connectivity for the remaining checks.
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));

        // The checks run in this order: network, empty phone, ten digits, verification, address;
        // each toast shows only once the earlier conditions pass.
        order.performClick();
        assertEquals("Please enter phone no.", toast());
        type(v, R.id.phone_number, "98765");
        order.performClick();
        assertEquals("Please enter 10 digit phone no.", toast());
        type(v, R.id.phone_number, "9876543210");
        order.performClick();
        assertEquals("Please verify the number", toast());
        // Marking the user as authenticated clears the verification check, so the empty address is
        // what gets reported.
        CommonUtils.savePreference(main, ApiConstants.isAuthenticatedKey, "true");
        type(v, R.id.delivery_address, "");
        order.performClick();
        assertEquals("Please enter delivery address", toast());

        // None of the refusals disables the button, leaves the screen or changes the server's
        // order.
        assertTrue(order.isEnabled());
        assertTrue(top(main) instanceof ReviewOrderFragment);
        assertEquals("InCart", order().state);
    }

    @Test
    public void placedOrderSoldOutOrFailedLeadsBackToTheMenu() throws Exception {
        final MainActivity main = launchVerified();
        View v = review(main, "Paneer Tikka Bowl").getView();
        // Meanwhile the rest of the stock is sold to another order.
        String userId = order().userId;
        // A second order from the same user takes all of m1's remaining stock and is then
        // confirmed, so the stock reaches zero before this order is placed.
        JSONObject other = post("/order/order_details", "order_details", "{\"action\":\"create_order\",\"user_id\":\"" + userId
                + "\",\"menu_items\":[{\"menu_id\":\"m1\",\"total_qty\":" + server.stock("m1") + "}]}");
        post("/order/order_details", "order_details", "{\"action\":\"confirm_order\",\"user_id\":\"" + userId + "\",\"order_id\":\""
                + other.getString("order_id") + "\",\"delivery_address\":\"1 Main St\",\"payment_type\":\"cod\"}");
        assertEquals(0, server.stock("m1"));

        // Placing now finds no stock: the sold-out dialog shows, closes without a tap, and the
        // back stack empties to the menu tabs.
        v.findViewById(R.id.order_button).performClick();
        final Dialog soldOut = dialog("Sorry we are sold out");
        waitFor(() -> !soldOut.isShowing());
        waitFor(() -> top(main) == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.materialTabHost).getVisibility());
        // orders().get(0) is this test's first order, and it stays in the cart.
        assertEquals("InCart", server.orders().get(0).state);

        // The server cannot be reached properly: the failure screen, and Done goes back to the menu.
        v = review(main, "Chicken Biryani").getView();
        // With the base URL failing, confirmation cannot go through, and OrderFailure replaces the
        // payment screen.
        ApiConstants.baseUrl = server.url() + "/down";
        v.findViewById(R.id.order_button).performClick();
        waitFor(() -> top(main) instanceof OrderFailure);
        server.pointApp();
        View failure = top(main).getView();
        assertEquals(main.getString(R.string.order_faliure_title), text(failure, R.id.order_status_message));
        assertEquals(main.getString(R.string.order_faliure_message), text(failure, R.id.update_balance));
        failure.findViewById(R.id.done_button).performClick();
        waitFor(() -> top(main) == null);
        // Done returns to the menu and the second order remains in the cart.
        assertEquals("InCart", order().state);
    }

    @Test
    public void cashOnThePaymentScreenConfirmsTheOrderAfterTheWalletDeduction() throws Exception {
        final MainActivity main = launchVerified();
        View v = review(main, "Chicken Biryani").getView();
        // The user topped up the wallet by 100 earlier.
        String userId = order().userId;
        recharge(userId, 100);
        assertEquals(100, server.balance(userId));

        // Placing moves the order to MakePayment and applies the wallet first: 100 is deducted, so
        // the action bar title carries the 150 left to pay.
        v.findViewById(R.id.order_button).performClick();
        waitFor(() -> top(main) instanceof PaymentFragment);
        View pay = top(main).getView();
        assertTrue(main.getSupportActionBar().getTitle().toString().contains("150"));
        assertEquals("Deducted from quickbite  Wallet " + main.getString(R.string.Rs) + "100", text(pay, R.id.wallet_deducted_amount));
        assertEquals("MakePayment", order().state);

        ((android.widget.CheckBox) pay.findViewById(R.id.default_cash)).setChecked(true);
        // Checking cash must leave card unchecked, so only one method is selected.
        assertFalse(((android.widget.CheckBox) pay.findViewById(R.id.default_card)).isChecked());
        pay.findViewById(R.id.order_button).performClick();
        waitFor(() -> top(main) instanceof OrderTrackingFragment);
        BackEnd.Order order = order();
        assertEquals("Confirmed", order.state);
        assertEquals("cod", order.paymentType);
        assertEquals(100, order.walletUsed);
        assertEquals(150, order.netPayable);
        // Confirming spends the whole balance and clears CurrentOrderId, so a later review starts
        // a new order.
        assertEquals(0, server.balance(userId));
        assertNull(((DazoApplication) main.getApplication()).getValue("CurrentOrderId"));
    }

    @Test
    public void allVegOrderAsksWhetherIAmVegetarian() throws Exception {
        final MainActivity main = launchVerified();
        // An order of only the Paneer Tikka Bowl is the all-veg case in this test.
        review(main, "Paneer Tikka Bowl").getView().findViewById(R.id.order_button).performClick();
        payByCash(main);
        // The veg question is the latest shown dialog that has a positive_button; waiting for that
        // view skips the other dialogs shown along the way.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.positive_button) != null);
        assertTrue(top(main) instanceof OrderTrackingFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_button).performClick();
        assertFalse(dialog.isShowing());
        // Answering yes stores isVeg=yes in the app's preferences.
        assertEquals("yes", main.getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE).getString("isVeg", null));
        assertEquals("Confirmed", order().state);
    }
}
