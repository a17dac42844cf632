/*
 * Handles the success reply of the add-card request. A non-empty "status_id" counts as a server
 * error: it is tracked as an "error" event under "erroradd_card" and shown in an error dialog. A
 * missing or empty code ends the handler with nothing done.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.android.volley.Response;
import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Add card response listener
 */
final class AddCardResponseListener implements Response.Listener<JSONObject> {
    /**
     * Must be a MainActivity whenever an error code arrives, because the error path casts it to
     * reach the tracking method.
     */
    final Context context;

    AddCardResponseListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(ApiClient.TAG, "inisde the addcard " + response.toString());
        final String errorCode = response.optString("status_id");
        if (!errorCode.equalsIgnoreCase("")) {
            final Map<String, String> params = new HashMap<>();
            params.put("erroradd_card", errorCode);
            ((MainActivity)context).trackLocalyticsEvent("error", params);
            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
        }
    }
}
