package com.zaltenia.zaltenia.utils;

import android.content.Context;

final class ToastErrorOnlyCallback implements com.a.a.w {
    final Context context;

    ToastErrorOnlyCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a(com.a.a.ac error) {
        if (error.a != null) {

            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
            Logger.debug(ApiClient.TAG, "Error Response code: " + error.a.a);
        }
    }
}
