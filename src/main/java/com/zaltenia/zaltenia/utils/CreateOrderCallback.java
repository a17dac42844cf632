/*
 * Routes a successful order reply, meaning an empty status_id, by the action fixed at
 * construction. create_order, update_order and confirm_order each go to their ApiClient handler
 * together with the callback. Matching ignores case, and an unknown action calls nothing, so the
 * callback is never invoked. Status 208 counts as success with "duplicate_order", so a repeated
 * submission looks done. Status 1 gives onError(null), and any other code passes the server's
 * "status" text to onError.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CreateOrderCallback implements com.android.volley.Response.Listener<JSONObject> {
    final ResultCallback callback;
    final String action;
    final Context context;

    CreateOrderCallback(ResultCallback callback, String action, Context context) {
        this.callback = callback;
        this.action = action;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        String errorId = response.optString("status_id");
        Logger.debug(ApiClient.TAG, "response-- create_order" + response);
        Logger.debug(ApiClient.TAG, "get_config " + errorId + errorId.equalsIgnoreCase(""));
        Logger.debug(ApiClient.TAG, errorId);
        if (errorId.equalsIgnoreCase("")) {

            Logger.debug(ApiClient.TAG, "Success Response: " + response.toString());

            // These are separate ifs, but one action string can match only one name, so at most
            // one handler runs.
            if (action.equalsIgnoreCase("create_order")) {
                ApiClient.handleOrderResponse(context, response, callback);
            }
            if (action.equalsIgnoreCase("update_order")) {
                ApiClient.handleEmptyResponse(context, response, callback);
            }
            if (action.equalsIgnoreCase("confirm_order")) {
                ApiClient.handleOrderStatus(context, response, callback);
            }


        } else {
            if (errorId.equalsIgnoreCase("208")) {
                callback.onSuccess("duplicate_order");
            } else {
                if (errorId.equalsIgnoreCase("1")) {
                    callback.onError(null);
                } else {
                    String error = response.optString("status");

                    callback.onError(error);

                }
                Map<String, String> errorMap = new HashMap<>();
                errorMap.put("error" + action, errorId);
            }

        }
    }
}
