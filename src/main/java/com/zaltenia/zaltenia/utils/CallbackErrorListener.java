package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.a.a.ac;
import com.a.a.w;

/**
 * Callback error listener class
 */
final class CallbackErrorListener implements w {
    final Context context;
    final ResultCallback callback;

    CallbackErrorListener(final Context context, final ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * onError(null) fires only when error.a is set. For any other error the callback gets no call
     * at all.
     */
    @Override
    public void a(final ac error) {
        if (error.a != null) {
            AppUtils.showErrorDialog(context, "Unexpected Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + error.a.a);
            callback.onError(null);
        }
    }
}
