/*
 * Handles the result of a payment status check. It saves the wallet amount and transaction
 * permission into CommonUtils statics and resets the stored success/failure flag to false, then
 * confirms the order when the status is CHARGED or reopens the payment screen with the amounts
 * OrderCreateCallback stored. In both branches the browser flag is cleared and the outcome is
 * reported to GodelTracker.
 */
package com.zaltenia.zaltenia.uifragment;

import android.widget.Toast;

import in.dortarix.godel.analytics.GodelTracker;

import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import org.json.JSONObject;

class OrderStatusCallback implements ResultCallback {

        final MainActivity activity;
        OrderStatusCallback(MainActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(Object result) {

            String orderStatus;
            // The result must be a JSONObject; a missing status becomes an empty string and so
            // takes the not-charged path.
            JSONObject object = (JSONObject) result;
            orderStatus = object.optString("status");
            CommonUtils.walletAmount = object.optInt("wallet_amount");
            CommonUtils.isUserAllowedToTransact = object.optBoolean("is_user_allowed_to_transact");

            CommonUtils.savePreference(activity.getBaseContext(), ApiConstants.successFailureKey,"false");
            if (orderStatus.equalsIgnoreCase("CHARGED")) {
                Logger.verbose(MainActivity.TAG, "CHARGED");
                activity.browserOpen = false;
                activity.confirmOrder(0);
                GodelTracker.getInstance().trackPaymentStatus(CommonUtils.orderId, GodelTracker.PaymentStatus.SUCCESS);


            } else {
                Logger.verbose(MainActivity.TAG, "NOT CHARGED");
                activity.browserOpen = false;
                activity.launchPaymentScreen(activity.netPayable, activity.walletBalance, "payment_failure");
                GodelTracker.getInstance().trackPaymentStatus(CommonUtils.orderId, GodelTracker.PaymentStatus.FAILURE);
            }
        }



        @Override
        public void onError(Object error) {
            Logger.verbose("check_order_status", "ERROR");
            // On error only a short toast is shown; the browser flag and stored state stay
            // unchanged.
            Toast.makeText(activity.getBaseContext(), "There was some issue processing your request. Please try again later.", Toast.LENGTH_SHORT).show();
        }

}
