/*
 * Logs a verification reply and passes the whole JSONObject to onSuccess without checking
 * status_id, so the receiver must handle any error it contains.
 */
package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

final class RequestVerificationCallback implements com.android.volley.Response.Listener<JSONObject> {
    final ResultCallback callback;

    RequestVerificationCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.debug(ApiClient.TAG, "inisde the request verfification " + response.toString());

        callback.onSuccess(response);
    }
}
