/*
 * Receives the result or error of a request and takes no action on either; each handler only
 * checks whether the fragment is attached and then does nothing.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.ResultCallback;

class NoOpCallback implements ResultCallback {
    final ReviewOrderFragment fragment;

    NoOpCallback(ReviewOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        if (!fragment.isAdded()) {

        }
    }

    @Override
    public void onError(Object error) {
        if (!fragment.isAdded()) {

        }
    }
}
