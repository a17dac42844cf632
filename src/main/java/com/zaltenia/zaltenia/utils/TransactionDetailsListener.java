package com.zaltenia.zaltenia.utils;

import com.a.a.x;
import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.GetTransactionDetails;

import de.a.a.c;

import org.json.JSONObject;

/**
 * Parses every success into GetTransactionDetails and passes it to c.a().d. The callback only
 * receives null, so it gets no data from here.
 */
final class TransactionDetailsListener implements x<JSONObject> {
    final ResultCallback callback;

    TransactionDetailsListener(final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(final JSONObject response) {
        Logger.log(ApiClient.TAG, "inisde the set_order_rating " + response.toString());
        GetTransactionDetails getTransactionDetails = new Gson().fromJson(response.toString(), GetTransactionDetails.class);
        c.a().d(getTransactionDetails);
        callback.onSuccess(null);
        Logger.log(ApiClient.TAG, "inside the gettransaction ");
    }
}
