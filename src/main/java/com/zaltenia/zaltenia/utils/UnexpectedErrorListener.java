package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.a.a.ac;
import com.a.a.w;

/**
 * Unexpected error listener class
 */
final class UnexpectedErrorListener implements w {
    final Context context;

    UnexpectedErrorListener(final Context context) {
        this.context = context;
    }

    /**
     * Show error dialog here
     */
    @Override
    public void a(final ac error) {
        if (error.a != null) {
            AppUtils.showErrorDialog(context, "Unexpected Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + error.a.a);
        }
    }
}
