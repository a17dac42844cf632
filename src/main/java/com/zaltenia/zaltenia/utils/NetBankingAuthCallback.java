/*
 * On an empty status_id, it takes the payment.authentication object from the reply and passes that
 * JSONObject to onSuccess. On any other status, the error is recorded as an "errorNet_Banking"
 * event on the hosting MainActivity and a generic dialog is shown. In that case neither onSuccess
 * nor onError is called, so a caller waiting on the callback gets no answer.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class NetBankingAuthCallback implements com.android.volley.Response.Listener<JSONObject> {
    final Context context;
    final ResultCallback callback;

    NetBankingAuthCallback(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        String authError = response.optString("status_id");
        if (authError.equalsIgnoreCase("")) {

            JSONObject authentication = response.optJSONObject("payment").optJSONObject("authentication");
            Logger.debug(ApiClient.TAG, " " + authentication.toString());
            callback.onSuccess(authentication);
        } else {
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put("errorNet_Banking", authError);
            ((MainActivity) context).trackLocalyticsEvent("error", errorMap);
            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
        }


    }
}
