/*
 * Ends the debit card screen's loading state when a card payment request finishes. Success and
 * failure are handled the same way, and the result object is ignored.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import com.zaltenia.zaltenia.utils.ResultCallback;

/**
 * The request can finish after the fragment has left its activity. hideLoading runs only while the
 * fragment is still added.
 */
class CardPaymentCallback implements ResultCallback {
    /**
     * Fragment whose loading view is hidden; isAdded is checked before each call.
     */
    final DebitCardFragment fragment;

    CardPaymentCallback(DebitCardFragment debitCardFragment) {
        fragment = debitCardFragment;
    }

    @Override
    public void onError(Object obj) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
        }
    }
}
