/*
 * Error handler for a request whose caller waits on a ResultCallback. It shows a generic error
 * dialog and logs the status code only when the server actually answered, and it reports failure
 * to the callback for every kind of error.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Callback error listener class
 */
final class CallbackErrorListener implements Response.ErrorListener {
    final Context context;
    final ResultCallback callback;

    CallbackErrorListener(final Context context, final ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The dialog shows only when error.networkResponse is set; onError(null) fires for every error.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        if (error.networkResponse != null) {
            AppUtils.showErrorDialog(context, "Unexpected Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + error.networkResponse.statusCode);
        }
        // The callback never receives the VolleyError itself, so it cannot tell a timeout from a
        // server reply.
        callback.onError(null);
    }
}
