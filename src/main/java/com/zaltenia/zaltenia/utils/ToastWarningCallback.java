package com.zaltenia.zaltenia.utils;

import android.content.Context;

final class ToastWarningCallback implements com.a.a.w {
    final Context context;
    final ResultCallback callback;

    ToastWarningCallback(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void a(com.a.a.ac error) {

        if (error.a != null) {

            AppUtils.showErrorDialogRetry(context, "Unexpecxted Error!!!!", "Please Try Again");


            Logger.debug(ApiClient.TAG, "Error Response code: " + error.a.a);
            callback.onError(null);
        }
    }
}
