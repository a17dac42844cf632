/*
 * Volley error listener that only informs the user: for errors with an HTTP response, it shows a
 * generic dialog and logs the code. It holds no ResultCallback, so the caller is never notified,
 * and timeouts pass with no message at all.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

final class ToastErrorOnlyCallback implements com.android.volley.Response.ErrorListener {
    final Context context;

    ToastErrorOnlyCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error.networkResponse != null) {

            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
            Logger.debug(ApiClient.TAG, "Error Response code: " + error.networkResponse.statusCode);
        }
    }
}
