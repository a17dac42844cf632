package com.zaltenia.zaltenia.utils;

final class UserProfileErrorCallback implements com.a.a.w {
    final ResultCallback callback;

    UserProfileErrorCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(com.a.a.ac error) {
        Logger.debug(ApiClient.TAG, "get_user_profile error" + error);
        callback.onError(null);
    }
}
