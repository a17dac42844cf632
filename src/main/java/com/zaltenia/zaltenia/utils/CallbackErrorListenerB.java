package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener that shows an error dialog and notifies the callback.
 */
final class CallbackErrorListenerB implements Response.ErrorListener {
    final Context context;
    final ResultCallback callback;

    CallbackErrorListenerB(final Context context, final ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Same rule as CallbackErrorListener: the dialog shows only when error.networkResponse is non-null, and
     * onError(null) runs for every error.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        if (error.networkResponse != null) {
            AppUtils.showErrorDialog(context, "Unexpected Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + error.networkResponse.statusCode);
        }
        callback.onError(null);
    }
}
