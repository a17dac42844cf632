/*
 * Handles the menu-data reply by mapping the whole JSON body onto a SignUp model with Gson. It
 * posts that model as a sticky EventBus event and then signals the callback with onSuccess(null).
 */
package com.zaltenia.zaltenia.utils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.SignUp;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Menu data listener class
 */
final class MenuDataListener implements Response.Listener<JSONObject> {
    final ResultCallback callback;

    MenuDataListener(final ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Parse result into corresponding model class
     */
    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(ApiClient.TAG, "Success Response: get_menu_Data" + response.toString());
        final Gson gson = new Gson();
        final SignUp responseObject = gson.fromJson(response.toString(), SignUp.class);
        // Sticky posting keeps the latest SignUp available to subscribers that register after this
        // point.
        EventBus.getDefault().postSticky(responseObject);
        callback.onSuccess(null);
    }
}
