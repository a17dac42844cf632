/*
 * Applies a profile reply to shared session state. With an empty status_id, it copies has_wallet,
 * wallet_amount, name, email and phone_no into static CommonUtils fields, then calls
 * onSuccess(null), so the caller reads the values from there. The opt getters return false, 0 or
 * "" for missing keys, so an absent field overwrites the earlier value rather than keeping it.
 * is_verified is read but only logged. A non-empty status_id is recorded as an error event on the
 * hosting MainActivity and shown in a dialog, and the callback is not invoked.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UserProfileCallback implements com.android.volley.Response.Listener<JSONObject> {
    final Context context;
    final ResultCallback callback;


    UserProfileCallback(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        String errorid = response.optString("status_id");
        Logger.debug(ApiClient.TAG, "response-- get_user_profile" + response);

        Logger.debug(ApiClient.TAG, errorid);
        if (errorid.equalsIgnoreCase("")) {
            Logger.debug(ApiClient.TAG, "config" + response.toString());
            boolean isVerified = response.optBoolean("is_verified");
            Logger.debug(ApiClient.TAG, "the value of is verified " + isVerified);
            CommonUtils.hasWallet = response.optBoolean("has_wallet");
            CommonUtils.walletAmount = response.optInt("wallet_amount");
            CommonUtils.userName = response.optString("name");
            CommonUtils.userEmail = response.optString("email");
            CommonUtils.userPhone = response.optString("phone_no");
            Logger.debug(ApiClient.TAG, "the value of---- " + isVerified + " " + CommonUtils.hasWallet + " " + CommonUtils.walletAmount);
            Logger.debug(ApiClient.TAG, "the value of---- " + isVerified + " " + CommonUtils.userName + " " + CommonUtils.userPhone + " " + CommonUtils.userEmail);
            callback.onSuccess(null);
        } else {

            Map<String, String> errorMap = new HashMap<>();
            errorMap.put("error_getuserProfile", errorid);
            ((MainActivity) context).trackLocalyticsEvent("error", errorMap);
            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
        }
    }
}
