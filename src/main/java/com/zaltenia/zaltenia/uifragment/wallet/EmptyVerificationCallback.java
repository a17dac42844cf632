/*
 * Receives the result of a request made for a Verification fragment and discards it: onSuccess and
 * onError both leave their data unread.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import com.zaltenia.zaltenia.utils.ResultCallback;

class EmptyVerificationCallback implements ResultCallback {
    final Verification fragment;

    EmptyVerificationCallback(Verification verification) {
        this.fragment = verification;
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onError(Object data) {
    }
}
