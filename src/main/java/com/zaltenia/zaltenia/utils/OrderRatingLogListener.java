package com.zaltenia.zaltenia.utils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Logs the reply and hands it on to the caller's callback.
 */
final class OrderRatingLogListener implements Response.Listener<JSONObject> {
    final ResultCallback callback;

    OrderRatingLogListener(final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(ApiClient.TAG, "inisde the order_rating " + response.toString());
        callback.onSuccess(response);
    }
}
