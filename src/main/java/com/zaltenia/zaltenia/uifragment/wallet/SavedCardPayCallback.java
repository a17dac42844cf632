/*
 * Closes the loading dialog that payWithSavedCard opened, once createTransaction answers, whether
 * it succeeded or failed; the reply data is not read.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import com.zaltenia.zaltenia.utils.ResultCallback;

class SavedCardPayCallback implements ResultCallback {

    final SavedCardsFragment savedCardFragment;

    SavedCardPayCallback(SavedCardsFragment savedCardsFragment) {
        this.savedCardFragment = savedCardsFragment;
    }

    @Override
    public void onSuccess(Object data) {
        savedCardFragment.dismissLoadingDialog();
    }

    @Override
    public void onError(Object data) {
        savedCardFragment.dismissLoadingDialog();
    }
}
