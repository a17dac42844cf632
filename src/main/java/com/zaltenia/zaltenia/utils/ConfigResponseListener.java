/*
 * Applies the config reply. An empty "status_id" means success. Flags, limits, URLs and ids are
 * copied into static CommonUtils fields, and the notification flag, help-chat flag, verified state
 * and return URL are saved as preferences. The callback then gets onSuccess(null). A non-empty
 * status_id is tracked as an error event and shown with showErrorDialogFinish, and the callback is
 * not called on that path.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.android.volley.Response;
import com.zaltenia.zaltenia.uifragment.LaunchActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigResponseListener implements Response.Listener<JSONObject> {
    /**
     * Must be a LaunchActivity when status_id is non-empty, since the error path casts it; it is
     * also used for preference access.
     */
    final Context context;
    final ResultCallback callback;

    ConfigResponseListener(final Context context, final ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(final JSONObject response) {
        final String errorCode = response.optString("status_id");
        Logger.log(ApiClient.TAG, "response--get_config" + response);
        Logger.log(ApiClient.TAG, "get_config " + errorCode + errorCode.equalsIgnoreCase(""));
        Logger.log(ApiClient.TAG, errorCode);
        if (!errorCode.equalsIgnoreCase("")) {
            final Map<String, String> params = new HashMap<>();
            params.put("error_getConfig", errorCode);
            // fetchConfig's only caller is LaunchActivity, not MainActivity
            ((LaunchActivity)context).trackEvent("error", params);
            AppUtils.showErrorDialogFinish(context, "Unexpecxted Error!!!!", "Please Try Again");
        } else {
            // optBoolean and optInt fall back to false and 0 for missing keys. A reply that lacks
            // a field therefore resets its static value instead of keeping the previous one.
            CommonUtils.enableSendInvoice = response.optBoolean("enable_send_invoice");
            CommonUtils.showSoldOutImage = response.optBoolean("show_img_sold_out");
            CommonUtils.timeOutMillis = response.optInt("session_time_out");
            // optString gives "" for a missing key and the text "null" for JSON null, which is why
            // the check below tests both.
            final String returnUrl = response.optString("return_url");
            // orderCount and helpShownCount both take "order_count".
            CommonUtils.orderCount = response.optInt("order_count");
            CommonUtils.helpShownCount = response.optInt("order_count");
            CommonUtils.termsUrl = response.optString("terms_url");

            CommonUtils.aboutUsUrl = response.optString("about_us_url");
            CommonUtils.privacyPolicyUrl = response.optString("privacy_policy_url");

            CommonUtils.shouldVerifyUser = response.optBoolean("verify_user");
            CommonUtils.addOnLimit = response.optInt("order_limit");
            CommonUtils.pendingOrderId = response.optString("order_id");

            boolean notificationStatus = response.optBoolean("notification_status");
            // commit() writes synchronously, so the flag is stored before the method goes on.
            context.getSharedPreferences(CommonUtils.prefsName, Context.MODE_PRIVATE).edit().
                    putBoolean(CommonUtils.notificationStatusKey, notificationStatus).commit();

            String showHelpChat = response.optString("show_help_chat");
            CommonUtils.savePreference(context,
                    CommonUtils.showHelpChatKey, showHelpChat);

            // Read here but saved after the feedback block, as the string "true" or "false".
            boolean isAuthenticated = response.optBoolean("is_verified");
            // getJSONObject throws when "feedback" is absent or not an object. Both feedback ids
            // (feedbackOrderId, feedbackMenuId) are then reset to null.
            try {
                // Example: {"feedback":{"order_id":"12","menu_id":"7"}} sets feedbackOrderId to
                // "12" and feedbackMenuId to "7".
                final JSONObject objects = response.getJSONObject("feedback");
                if (objects != null) {
                    Logger.log(ApiClient.TAG, "order_id" + objects.optString("order_id"));
                    // the tag key is normally absent, so this yields the menu_id value
                    CommonUtils.feedbackMenuId = objects.optString(ApiClient.TAG, objects.optString("menu_id"));
                    CommonUtils.feedbackOrderId = objects.optString("order_id");
                }
            } catch (JSONException exception) {
                final String exceptionMessage = exception.getMessage();
                if (exceptionMessage.equalsIgnoreCase("No value for feedback")) {
                }
                Logger.log(ApiClient.TAG, "no feedback values");
                CommonUtils.feedbackOrderId = null;
                CommonUtils.feedbackMenuId = null;
                Logger.log(ApiClient.TAG, "FeedBackException " + exceptionMessage);
            }
            // Uses the application context, while the other preference writes here use the context
            // passed in.
            CommonUtils.savePreference(context.getApplicationContext(),
                    ApiConstants.isAuthenticatedKey, String.valueOf(isAuthenticated));
            // Example: "return_url":null reads as the text "null", so the fixed string "dazo" is
            // saved; a real URL is saved as it is.
            if (returnUrl != null && !returnUrl.isEmpty() && !returnUrl.equalsIgnoreCase("null")) {
                CommonUtils.savePreference(context, CommonUtils.returnUrlKey,
                        returnUrl);
            } else {
                CommonUtils.savePreference(context, CommonUtils.returnUrlKey,
                        "dazo");
            }
            Logger.log(ApiClient.TAG, "inisde the " + CommonUtils.showSoldOutImage + " " + CommonUtils.showSoldOutImage + " " +
                    CommonUtils.timeOutMillis + " "
                    + CommonUtils.returnUrlKey + " "
                    + CommonUtils.orderCount);
            // The callback receives null; the applied values are available only through the
            // CommonUtils fields and preferences set above.
            callback.onSuccess(null);
        }
    }
}
