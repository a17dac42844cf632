package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.a.a.ab;
import com.a.a.ac;
import com.a.a.n;
import com.a.a.w;

final class ConfigErrorListener implements w {
    final ResultCallback callback;
    final Context context;

    ConfigErrorListener(final ResultCallback callback, final Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Errors of type ab or n call onError with the error. If error.a is also set, a dialog is
     * shown and onError runs again with null.
     */
    @Override
    public void a(final ac error) {
        Logger.log(ApiClient.TAG, "error time ms " + error.a() + " " + error.getMessage());
        if (error instanceof ab || error instanceof n) {
            callback.onError(error);
        }
        if (error.a != null) {
            Logger.log(ApiClient.TAG, "error n/w time " + error.a() + " network response  " + error.a + " status code " + error.a.a);
            AppUtils.showErrorDialogFinish(context, "Unexpected Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, " --------get config Error Response code: " + error.a.a);
            callback.onError(null);
        }
    }
}
