/*
 * Handles the reply to a payment start request. It first stores the reply's order_id in
 * CommonUtils.orderId, which becomes "" if absent, and does so even when the reply is an error. If
 * the "response" field equals "Incorrect parameter", ignoring case, the server's title and status
 * are shown and onError(null) is called. Otherwise paymentMode chooses the next step on the
 * hosting MainActivity: "Card" opens the card payment browser and "NetBanking" starts net-banking.
 * onSuccess(null) follows every non-error reply, including one with an unmatched mode.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import org.json.JSONObject;

final class PaymentCallback implements com.android.volley.Response.Listener<JSONObject> {
    final Context context;
    final ResultCallback callback;
    final String paymentMode;

    PaymentCallback(Context context, ResultCallback callback, String paymentMode) {
        this.context = context;
        this.callback = callback;
        this.paymentMode = paymentMode;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.debug(ApiClient.TAG, "inisde the netbanking " + response.toString());

        CommonUtils.orderId = response.optString("order_id");
        String errorMessage = response.optString("response");

        if (errorMessage.equalsIgnoreCase("Incorrect parameter")) {
            AppUtils.showMessageDialog(context, response.optString("title"), response.optString("status"));
            callback.onError(null);

        } else {

            if (paymentMode.equalsIgnoreCase("Card")) {
                Logger.debug(ApiClient.TAG, "inisde the card");


                ((MainActivity) context).openCardPaymentBrowser();
            }
            if (paymentMode.equalsIgnoreCase("NetBanking")) {
                Logger.debug(ApiClient.TAG, "inisde the netbanking");


                ((MainActivity) context).startNetbankingPayment();
            }

            callback.onSuccess(null);
        }


    }
}
