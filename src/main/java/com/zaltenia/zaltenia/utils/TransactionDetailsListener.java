package com.zaltenia.zaltenia.utils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.GetTransactionDetails;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Parses every success into GetTransactionDetails and passes it to EventBus.getDefault().postSticky. The callback only
 * receives null, so it gets no data from here.
 */
final class TransactionDetailsListener implements Response.Listener<JSONObject> {
    final ResultCallback callback;

    TransactionDetailsListener(final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(ApiClient.TAG, "inisde the set_order_rating " + response.toString());
        GetTransactionDetails getTransactionDetails = new Gson().fromJson(response.toString(), GetTransactionDetails.class);
        EventBus.getDefault().postSticky(getTransactionDetails);
        callback.onSuccess(null);
        Logger.log(ApiClient.TAG, "inside the gettransaction ");
    }
}
