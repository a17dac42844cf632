/*
 * Logs a transaction confirmation reply and passes the raw JSONObject to onSuccess without reading
 * status_id, so the receiver must check it.
 */
package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

final class TransactionConfirmCallback implements com.android.volley.Response.Listener<JSONObject> {
    final ResultCallback callback;

    TransactionConfirmCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.debug(ApiClient.TAG, "inisde the trancagtion _confirmation " + response.toString());

        callback.onSuccess(response);
    }
}
