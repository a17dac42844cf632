package com.zaltenia.zaltenia.utils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Set order rating listener class
 */
final class SetOrderRatingLogListener implements Response.Listener<JSONObject> {
    final ResultCallback callback;

    /**
     * Logs the reply and hands it on to the caller's callback.
     */
    SetOrderRatingLogListener(final ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Logs the success response of set order rating
     */
    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(ApiClient.TAG, "inisde the set_order_rating " + response.toString());
        callback.onSuccess(response);
    }
}
