package com.zaltenia.zaltenia.utils;

import android.content.Context;

final class ErrorForwardCallback implements com.a.a.w {
    final ResultCallback callback;
    final Context context;

    ErrorForwardCallback(ResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void a(com.a.a.ac error) {
        if (error instanceof com.a.a.ab || error instanceof com.a.a.n) {
            callback.onError(error);
        }
        if (error.a != null) {

            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
            Logger.debug(ApiClient.TAG, "Error Response code: " + error.a.a);
            callback.onError(null);
        }
    }
}
