/*
 * Volley error handler for the OTP request. Every error ends in onError(null), and only errors
 * that carry an HTTP response first show the retry variant of the error dialog and log the status
 * code.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

final class OtpRequestErrorListener implements com.android.volley.Response.ErrorListener {
    final Context context;
    final ResultCallback callback;

    OtpRequestErrorListener(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        if (error.networkResponse != null) {

            AppUtils.showErrorDialogRetry(context, "Unexpecxted Error!!!!", "Please Try Again");


            Logger.debug(ApiClient.TAG, "Error Response code: " + error.networkResponse.statusCode);
        }
        // Outside the check, so timeouts and connection failures also reach the callback, but
        // without the error object.
        callback.onError(null);
    }
}
