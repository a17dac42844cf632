package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Order status error listener class to handle all error cases while calling order status api.
 */
final class OrderStatusErrorListener implements Response.ErrorListener {
    final ResultCallback callback;
    final Context context;

    OrderStatusErrorListener(final ResultCallback callback, final Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Errors of type TimeoutError or NoConnectionError call onError with the error itself. If networkResponse is also set, onError
     * runs again with null, so a callback can be called twice.
     */
    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
            callback.onError(volleyError);
        }
        if (volleyError.networkResponse != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("errorlatest_order_status", String.valueOf(volleyError.networkResponse.statusCode));
            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + volleyError.networkResponse.statusCode + " get_order_status_details");
            callback.onError(null);
        }
    }
}
