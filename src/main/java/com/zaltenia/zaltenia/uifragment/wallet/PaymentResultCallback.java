/*
 * Receives the outcome of the net banking transaction sent by NetBankingFragment.payNow and, on
 * success or error alike, removes the loading dialog that payNow showed.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

class PaymentResultCallback implements ResultCallback {
    final NetBankingFragment netBankingFragment;

    PaymentResultCallback(NetBankingFragment netBankingFragment) {
        this.netBankingFragment = netBankingFragment;
    }

    @Override
    public void onSuccess(Object o) {
        // hideLoadingDialog calls getActivity(), so if the fragment has left its activity by now,
        // the dialog is left alone.
        if (this.netBankingFragment.isAdded()) {
            Logger.info("NetBankingFragment", "sucess ");
            this.netBankingFragment.hideLoadingDialog();
        }
    }

    @Override
    public void onError(Object o) {
        if (this.netBankingFragment.isAdded()) {
            Logger.info("NetBankingFragment", "Error");
            this.netBankingFragment.hideLoadingDialog();
        }
    }
}
