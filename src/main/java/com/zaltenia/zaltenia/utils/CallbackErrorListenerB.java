package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.a.a.ac;
import com.a.a.w;

/**
 * Error listener that shows an error dialog and notifies the callback.
 */
final class CallbackErrorListenerB implements w {
    final Context context;
    final ResultCallback callback;

    CallbackErrorListenerB(final Context context, final ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Same rule as CallbackErrorListener: onError(null) runs only when error.a is non-null.
     * Otherwise the callback is never called.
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
