/*
 * Error handler that only informs the user. When the server sent a reply, it shows a generic error
 * dialog and logs the status code; nothing else happens.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Unexpected error listener class
 */
final class UnexpectedErrorListener implements Response.ErrorListener {
    final Context context;

    UnexpectedErrorListener(final Context context) {
        this.context = context;
    }

    /**
     * Show error dialog here
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        // Errors without a networkResponse are dropped, and there is no callback to notify.
        if (error.networkResponse != null) {
            AppUtils.showErrorDialog(context, "Unexpected Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + error.networkResponse.statusCode);
        }
    }
}
