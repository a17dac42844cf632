/*
 * Handles a delete-card reply: an empty status_id calls onSuccess(null). Any other value is
 * recorded as an "errordelete_card" event on the hosting activity, shown in a generic dialog, and
 * reported as onError(null). The context must be a MainActivity, or the cast throws
 * ClassCastException.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class DeleteCardCallback implements com.android.volley.Response.Listener<JSONObject> {
    final Context context;
    final ResultCallback callback;

    DeleteCardCallback(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.debug(ApiClient.TAG, "inisde the delete card " + response.toString());
        String errorId = response.optString("status_id");
        if (errorId.equalsIgnoreCase("")) {


            callback.onSuccess(null);
        } else {
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put("errordelete_card", errorId);
            ((MainActivity) context).trackLocalyticsEvent("error", errorMap);
            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
            callback.onError(null);
        }

    }
}
