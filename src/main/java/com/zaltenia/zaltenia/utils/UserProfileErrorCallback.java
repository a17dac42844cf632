/*
 * Logs any profile request failure along with the VolleyError text and always reports
 * onError(null), so the cause is not passed on to the caller.
 */
package com.zaltenia.zaltenia.utils;

final class UserProfileErrorCallback implements com.android.volley.Response.ErrorListener {
    final ResultCallback callback;

    UserProfileErrorCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.debug(ApiClient.TAG, "get_user_profile error" + error);
        callback.onError(null);
    }
}
