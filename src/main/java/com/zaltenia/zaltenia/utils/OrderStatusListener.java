/*
 * Handles the order-status reply. A non-empty "status_id" is tracked as an error event and shown
 * in a dialog. Otherwise, unless the "response" field reads "null", the body is parsed with Gson
 * into OrderDetails and posted as a sticky EventBus event. The callback then gets onSuccess(null).
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.OrderDetails;
import com.zaltenia.zaltenia.uifragment.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Order status listener class which is use to parse success result to corresponding model
 */
final class OrderStatusListener implements Response.Listener<JSONObject> {
    /**
     * Must be a MainActivity for the cast on the error path.
     */
    final Context context;
    final ResultCallback callback;

    OrderStatusListener(final Context context, final ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(ApiClient.TAG, "get_order_status_details" + " Success Response:-------- " + response.toString());
        final String errorCode = response.optString("status_id");
        Logger.log(ApiClient.TAG, "response--" + response);
        Logger.log(ApiClient.TAG, "get_config " + errorCode + errorCode.equalsIgnoreCase(""));
        Logger.log(ApiClient.TAG, errorCode);
        if (!errorCode.equalsIgnoreCase("")) {
            final Map<String, String> params = new HashMap<>();
            params.put("errorlatest_order_status", errorCode);
            ((MainActivity)context).trackLocalyticsEvent("error", params);
            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
        } else if (!response.optString("response").equalsIgnoreCase("null")) {
            Gson gson = new Gson();
            OrderDetails orderDetails = gson.fromJson(response.toString(), OrderDetails.class);
            EventBus.getDefault().postSticky(orderDetails);
            callback.onSuccess(null);
        }
    }
}
