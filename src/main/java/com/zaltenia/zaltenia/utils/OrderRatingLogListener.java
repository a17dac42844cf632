package com.zaltenia.zaltenia.utils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Logging-only success listener. It holds no context or callback, so nothing is notified.
 */
final class OrderRatingLogListener implements Response.Listener<JSONObject> {
    OrderRatingLogListener() {
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(ApiClient.TAG, "inisde the order_rating " + response.toString());
    }
}
