package com.zaltenia.zaltenia.utils;

import com.a.a.x;

import org.json.JSONObject;

/**
 * Logging-only success listener. It holds no context or callback, so nothing is notified.
 */
final class OrderRatingLogListener implements x<JSONObject> {
    OrderRatingLogListener() {
    }

    @Override
    public void a(final JSONObject response) {
        Logger.log(ApiClient.TAG, "inisde the order_rating " + response.toString());
    }
}
