/*
 * Error handler for the config request. The callback gets the error object for connection-level
 * failures and null for a server reply, so what it receives depends on the kind of failure.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;

final class ConfigErrorListener implements Response.ErrorListener {
    final ResultCallback callback;
    final Context context;

    ConfigErrorListener(final ResultCallback callback, final Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Errors of type TimeoutError or NoConnectionError call onError with the error. If error.networkResponse is also set, a dialog is
     * shown and onError runs again with null.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        Logger.log(ApiClient.TAG, "error time ms " + error.getNetworkTimeMs() + " " + error.getMessage());
        // An error of neither type that also has no networkResponse reaches no callback and shows
        // no dialog.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            callback.onError(error);
        }
        if (error.networkResponse != null) {
            Logger.log(ApiClient.TAG, "error n/w time " + error.getNetworkTimeMs() + " network response  " + error.networkResponse + " status code " + error.networkResponse.statusCode);
            // Uses the Finish variant of the dialog, unlike the plain showErrorDialog used by the
            // add-card and order-status handlers.
            AppUtils.showErrorDialogFinish(context, "Unexpected Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, " --------get config Error Response code: " + error.networkResponse.statusCode);
            callback.onError(null);
        }
    }
}
