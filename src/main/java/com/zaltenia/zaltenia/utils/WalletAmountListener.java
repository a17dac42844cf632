/*
 * Volley success listener that logs the whole wallet amount response at debug level under
 * ApiClient.TAG and then hands the JSONObject to the callback.
 */
package com.zaltenia.zaltenia.utils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Wallet amount response listener
 */
final class WalletAmountListener implements Response.Listener<JSONObject> {
    final ResultCallback callback;

    WalletAmountListener(final ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Passes the raw JSON to onSuccess unchecked, so the callback must inspect status_id itself.
     */
    @Override
    public void onResponse(final JSONObject response) {
        // toString writes out the whole body, so a large response gives a long log line.
        Logger.log(ApiClient.TAG, "inisde the set_order_rating " + response.toString());
        callback.onSuccess(response);
    }
}
