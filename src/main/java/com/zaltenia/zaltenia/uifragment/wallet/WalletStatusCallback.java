/*
 * Receives the wallet reply requested in TransactionFragment.onResume. It copies has_wallet into
 * CommonUtils.hasWallet and then starts loading the transaction list.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

class WalletStatusCallback implements ResultCallback {

    final TransactionFragment fragment;

    WalletStatusCallback(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject jsonObject = (JSONObject) data;
        Logger.log(fragment.TAG, "has wallet " + jsonObject.toString());
        try {
            // getBoolean throws when the key is missing or not a boolean; hasWallet then keeps its
            // old value and the list load still runs.
            CommonUtils.hasWallet = jsonObject.getBoolean("has_wallet");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The history screen may have been left before the reply came.
        if (fragment.isAdded())
            fragment.loadTransactions();

    }

    /**
     * An error does nothing, so no transaction list is requested.
     */
    @Override
    public void onError(Object data) {

    }
}
