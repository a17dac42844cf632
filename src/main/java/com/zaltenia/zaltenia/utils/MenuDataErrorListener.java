/*
 * Volley error handler for the menu data request. It turns errors into ResultCallback.onError
 * calls, passing the error itself for timeouts and lost connections, and passing null after an
 * error dialog when the server sent a response.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

final class MenuDataErrorListener implements com.android.volley.Response.ErrorListener {
    final ResultCallback callback;
    final Context context;

    MenuDataErrorListener(ResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            callback.onError(error);


        }

        // This check is separate from the first one: any error that carries an HTTP response gets
        // the dialog, a status log tagged get_menu_Data, and onError(null).
        if (error.networkResponse != null) {

            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
            Logger.debug(ApiClient.TAG, "Error Response code: " + error.networkResponse.statusCode + " get_menu_Data");
            callback.onError(null);
        }
    }
}
