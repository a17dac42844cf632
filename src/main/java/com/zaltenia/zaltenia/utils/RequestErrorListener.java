package com.zaltenia.zaltenia.utils;

import com.a.a.ac;
import com.a.a.w;

/**
 * Error listener class
 */
class RequestErrorListener implements w {
    final AddressSubmitTask task;

    RequestErrorListener(final AddressSubmitTask task) {
        this.task = task;
    }

    /**
     * Only an error with non-null error.a shows the dialog and calls onError. Any other error
     * reaches no one.
     */
    @Override
    public void a(final ac error) {
        if (error.a != null) {
            AppUtils.showErrorDialogFinish(task.context, "Unexpecxted Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + error.a.a + " signUPasynchTAsk");
            task.callback.onError(null);
        }
    }
}
