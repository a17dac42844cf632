/*
 * Handles the server's reply to an order-creation request. On success it cancels the caller's
 * progress dialog and, unless the reply is the text duplicate_order, parses it as JSON to pick one
 * of three outcomes: the payment screen, a sold-out notice that returns to the menu after three
 * seconds through OrderTimeoutTask, or the order-tracking screen plus analytics events. On error
 * it opens OrderFailure with the error text and order id. The net payable and wallet balance
 * stored on the activity here are read later by OrderStatusCallback and PaymentCancelRunnable when
 * they relaunch the payment screen.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.MenuItem;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCreateCallback implements ResultCallback {

    final MainActivity activity;
    final ProgressDialog dialog;
    /**
     * Raw list whose elements are cast to MenuItem; it is read only in the tracking branch, to
     * decide the veg flag.
     */
    final ArrayList menuItems;
    final String userPhone;
    final DazoApplication application;
    /**
     * Passed on to both the tracking and failure screens and to the analytics events.
     */
    final String orderId;
    OrderCreateCallback(MainActivity activity,ProgressDialog dialog,ArrayList menuItems, String orderId,DazoApplication application,String userPhone) {
      this.activity = activity;
        this.dialog = dialog;
        this.menuItems = menuItems;
        this.orderId = orderId;
        this.application = application;
        this.userPhone = userPhone;
    }
    @Override
    public void onSuccess(Object result) {

        if(dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        ImageView overlay = null;
        // The result must be a String; a duplicate_order reply, in any case, leaves the screen as
        // it is once the dialog is cancelled, with nothing parsed or launched.
        if(!((String) result).equalsIgnoreCase("duplicate_order")) {
            String response;
            try {
                Logger.debug(MainActivity.TAG, "inisde the create order " + result);
                if (overlay != null) {
                    Logger.debug(MainActivity.TAG, "inisde the not null");
                } else {
                    Logger.debug(MainActivity.TAG, "inisde the null");

                }
                // Text that isn't valid JSON throws here and ends in the catch below, so nothing
                // is launched.
                JSONObject jsonObject = new JSONObject((String) result);
                boolean isVeg = true;

                // optString yields an empty string for a missing key, so a reply without response
                // or payment_screen falls through to the tracking branch.
                response = jsonObject.optString("response");
                String showPaymentScreen = jsonObject.optString("payment_screen");
                // Stored on the activity before branching, because the payment screen and a later
                // failure relaunch both read netPayable and walletBalance.
                activity.netPayable = jsonObject.optString("net_payable");
                // optInt gives 0 when wallet_balance is missing or not numeric.
                activity.walletBalance = jsonObject.optInt("wallet_balance");
                // Only the text true, ignoring case, opens the payment screen, with review_order
                // passed as the origin tag.
                if (showPaymentScreen != null && showPaymentScreen.equalsIgnoreCase("true")) {
                    activity.launchPaymentScreen(activity.netPayable, activity.walletBalance, "review_order");
                } else {
                    if (response.equalsIgnoreCase("sold_out")) {
                        final ProgressDialog alertDialog = new ProgressDialog(activity);
                        alertDialog.setTitle("Loading....t");
                        alertDialog.setMessage("Sorry we are sold out , please try different combos ");

                        alertDialog.setIndeterminate(true);
                        // Not cancellable, so the user can't dismiss it before the timer task
                        // moves them back to the menu.
                        alertDialog.setCancelable(false);

                        alertDialog.show();
                        // After 3000 ms, on the Timer's own thread, OrderTimeoutTask dismisses
                        // this dialog and opens the menu.
                        new Timer().schedule(new OrderTimeoutTask(this,alertDialog), 3000);
                    } else {
                        Logger.debug(MainActivity.TAG, "inside the log else");
                        // The order counts as veg only if every item in it is veg
                        for (int j = 0; j < menuItems.size(); j++) {

                            MenuItem mi = (MenuItem) menuItems.get(j);
                            if (!mi.isIs_veg()) {
                                isVeg = false;
                            }


                        }
                        Logger.debug(MainActivity.TAG, "Launch orderTracking");

                        OrderTrackingFragment orderTrackingFragment = new OrderTrackingFragment();

                        Bundle orderBundle = new Bundle();
                        orderBundle.putBoolean("hasVeg", isVeg);
                        orderBundle.putBoolean("isShowActionBarKey", true);
                        orderBundle.putString("order_id", orderId);
                        orderBundle.putString("from", "ReviewOrderFragment");

                        orderTrackingFragment.setArguments(orderBundle);

                        // Replaces whatever is in fragment_container and keeps the previous screen
                        // on the back stack.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, orderTrackingFragment)
                                .addToBackStack(null).commit();

                        //Update state related to order tracking

                        application.putValue("CurrentOrderId", null);
                        // Together with the line above, clears the stored current order and the
                        // value kept under the offer-validation key, so the next order starts
                        // without them.
                        application.putValue("/order/validate_offer", null);
                        JSONObject user = new JSONObject();
                        Map<String, String> params = new HashMap<String, String>();
                        // The event parameter carries the order id under the event's own name.
                        params.put("OrderPlaced", orderId);
                        activity.tracker.tagEvent("OrderPlaced", params);
                        Leanplum.track("OrderPlaced", params);
                        user.put("UserPhone", userPhone);
                        user.put("OrderPlaced", true);
                        // The date is formatted day-month-year in the device's default time zone.
                        user.put("OrderPlaced_Time", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                        activity.trackEvent("Order", "Order_confirm");
                    }
                }

            } catch (JSONException e) {
                Logger.debug(MainActivity.TAG, "inisde the  exception");
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onError(Object error) {
        if(dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // The status entry is added only for a non-null error, which must then be a String;
        // order_id is added in every case.
        Bundle bundle = new Bundle();
        if(error != null) {
            bundle.putString("status",(String)error);
        }
        Logger.debug(MainActivity.TAG, "inisde the log else");

        OrderFailure orderFailure = new OrderFailure();
        bundle.putString("order_id",orderId);
        orderFailure.setArguments(bundle);
        // The failure screen replaces the container and is pushed on the back stack, like the
        // tracking screen.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, orderFailure)
                .addToBackStack(null).commit();
        JSONObject orderDetails = new JSONObject();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("OrderId", orderId);
            activity.trackLocalyticsEvent("SAVEORDER", params);
            Leanplum.track("SAVEORDER", params);
            // A JSON failure while filling the details is swallowed here and any other exception
            // from tracking is printed by the outer catch, so neither undoes the failure screen
            // already committed.
            try {

                orderDetails.put("UserPhone",userPhone);
                orderDetails.put("OrderPlaced",false);
                orderDetails.put("OrderPlaced_Time",new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

            }catch (JSONException jsonException ) {
                //Do nothing
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
