package com.zaltenia.zaltenia.utils;

final class ErrorLogCallback implements com.a.a.w {
    final ResultCallback callback;

    ErrorLogCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(com.a.a.ac error) {
        if (error.a != null) {
            Logger.debug(ApiClient.TAG, "Error Response code: " + error.a.a);
            callback.onError(null);
        }
    }
}
