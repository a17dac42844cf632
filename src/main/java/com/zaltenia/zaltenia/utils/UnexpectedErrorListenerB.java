package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener that shows an error dialog.
 */
final class UnexpectedErrorListenerB implements Response.ErrorListener {
    final Context context;

    UnexpectedErrorListenerB(final Context context) {
        this.context = context;
    }

    /**
     * Shows the dialog only when error.networkResponse is non-null. Other errors are silently ignored, and there
     * is no callback.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        if (error.networkResponse != null) {
            AppUtils.showErrorDialog(context, "Unexpected Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + error.networkResponse.statusCode);
        }
    }
}
