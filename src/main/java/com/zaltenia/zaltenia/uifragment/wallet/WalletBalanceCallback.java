/*
 * Updates WalletFragment's balance header from a wallet amount reply and stores the amount in
 * CommonUtils.walletAmount. On either result the progress bar is made invisible, and only while
 * the fragment is added.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

import org.json.JSONObject;

import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.ResultCallback;

class WalletBalanceCallback implements ResultCallback {
    final WalletFragment fragment;

    WalletBalanceCallback(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        if (fragment.isAdded()) {
            JSONObject jsonObject = (JSONObject) data;
            // optInt gives 0 when "wallet_amount" is missing or not a number.
            CommonUtils.walletAmount = jsonObject.optInt("wallet_amount");
            // The label depends on the sign: 120 shows " ` 120" with "Wallet balance", while -120
            // shows " ` 120" and 0 shows " ` 0", both with "Outstanding amount".
            fragment.walletBalance.setText(" ` " + Math.abs(CommonUtils.walletAmount));
            if (CommonUtils.walletAmount > 0) {
                fragment.walletBalanceLabel.setText("Wallet balance");
            } else {
                fragment.walletBalanceLabel.setText("Outstanding amount");
            }
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(Object data) {
        if (fragment.isAdded())
            fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
