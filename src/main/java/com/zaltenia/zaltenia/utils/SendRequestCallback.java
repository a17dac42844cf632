/*
 * Forwards any reply without examining it: the reply is logged and the raw JSONObject goes to
 * onSuccess, so status checks belong to the receiver.
 */
package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

final class SendRequestCallback implements com.android.volley.Response.Listener<JSONObject> {
    final ResultCallback callback;

    SendRequestCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.debug(ApiClient.TAG, "inisde the sendrequest code " + response.toString());


        callback.onSuccess(response);
    }
}
