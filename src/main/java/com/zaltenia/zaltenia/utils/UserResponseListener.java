/*
 * Handles the reply to the device-and-address POST sent by AddressSubmitTask. The body is parsed
 * into Users and posted as a sticky EventBus event. Its user id and delivery zone id are saved as
 * preferences, and then the task's callback gets onSuccess with the user id.
 */
package com.zaltenia.zaltenia.utils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.Users;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Response listener for push device details api
 */
class UserResponseListener implements Response.Listener<JSONObject> {
    final AddressSubmitTask task;

    UserResponseListener(final AddressSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(ApiClient.TAG, "Success Response: " + response.toString());
        // A non-empty "response" field shows the not-serving dialog, but processing does not stop:
        // the parsing, saving and onSuccess below still run.
        if (!response.optString("response").equalsIgnoreCase("")) {
            Logger.log(ApiClient.TAG, "not servine in this area");
            AppUtils.showErrorDialogFinish(task.context, "We are not serving in this area", "Try Different Delivery Zones");
        }
        final Gson gson = new Gson();
        Users users = gson.fromJson(response.toString(), Users.class);
        EventBus.getDefault().postSticky(users);
        Logger.log(ApiClient.TAG, "Success Response" + users.getUser_id() + users.getDz_id());
        // Both ids are stored through the application context before onSuccess is called.
        CommonUtils.savePreference(task.context.getApplicationContext(), ApiConstants.userIdKey, users.getUser_id());
        CommonUtils.savePreference(task.context.getApplicationContext(), ApiConstants.deliveryZoneIdKey, users.getDz_id());
        Logger.log(ApiClient.TAG, "Success Response" + CommonUtils.getPreference(task.context, ApiConstants.userIdKey, null) +
                CommonUtils.getPreference(task.context, ApiConstants.deliveryZoneIdKey, null));
        task.callback.onSuccess(users.getUser_id());
    }
}
