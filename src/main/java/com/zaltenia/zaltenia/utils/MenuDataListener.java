package com.zaltenia.zaltenia.utils;

import com.a.a.x;
import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.SignUp;

import de.a.a.c;

import org.json.JSONObject;

/**
 * Menu data listener class
 */
final class MenuDataListener implements x<JSONObject> {
    final ResultCallback callback;

    MenuDataListener(final ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Parse result into corresponding model class
     */
    @Override
    public void a(final JSONObject response) {
        Logger.log(ApiClient.TAG, "Success Response: get_menu_Data" + response.toString());
        final Gson gson = new Gson();
        final SignUp responseObject = gson.fromJson(response.toString(), SignUp.class);
        c.a().d(responseObject);
        callback.onSuccess(null);
    }
}
