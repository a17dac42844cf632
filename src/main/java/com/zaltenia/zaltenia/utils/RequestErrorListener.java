package com.zaltenia.zaltenia.utils;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener class
 */
class RequestErrorListener implements Response.ErrorListener {
    final AddressSubmitTask task;

    RequestErrorListener(final AddressSubmitTask task) {
        this.task = task;
    }

    /**
     * Only an error with non-null error.networkResponse shows the dialog. Every error calls onError.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        if (error.networkResponse != null) {
            AppUtils.showErrorDialogFinish(task.context, "Unexpecxted Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + error.networkResponse.statusCode + " signUPasynchTAsk");
        }
        task.callback.onError(null);
    }
}
