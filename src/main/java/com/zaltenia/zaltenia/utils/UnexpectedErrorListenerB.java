package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.a.a.ac;
import com.a.a.w;

/**
 * Error listener that shows an error dialog.
 */
final class UnexpectedErrorListenerB implements w {
    final Context context;

    UnexpectedErrorListenerB(final Context context) {
        this.context = context;
    }

    /**
     * Shows the dialog only when error.a is non-null. Other errors are silently ignored, and there
     * is no callback.
     */
    @Override
    public void a(final ac error) {
        if (error.a != null) {
            AppUtils.showErrorDialog(context, "Unexpected Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + error.a.a);
        }
    }
}
