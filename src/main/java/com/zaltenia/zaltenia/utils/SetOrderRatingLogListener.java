package com.zaltenia.zaltenia.utils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Set order rating listener class
 */
final class SetOrderRatingLogListener implements Response.Listener<JSONObject> {
    /**
     * This listener only logs. It holds no callback, so callers never learn the outcome.
     */
    SetOrderRatingLogListener() {
    }

    /**
     * Logs the success response of set order rating
     */
    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(ApiClient.TAG, "inisde the set_order_rating " + response.toString());
    }
}
