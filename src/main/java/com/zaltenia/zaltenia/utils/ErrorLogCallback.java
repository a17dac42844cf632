/*
 * Volley error listener that logs the HTTP status code when a response came back and always calls
 * onError(null), so callers learn of a failure but not its cause.
 */
package com.zaltenia.zaltenia.utils;

final class ErrorLogCallback implements com.android.volley.Response.ErrorListener {
    final ResultCallback callback;

    ErrorLogCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error.networkResponse != null) {
            Logger.debug(ApiClient.TAG, "Error Response code: " + error.networkResponse.statusCode);
        }
        callback.onError(null);
    }
}
