/*
 * Handles the JSON reply to a saved-card list request, where an empty status_id means success. A
 * non-empty "cards" array is parsed with Gson into a ListCard, posted as a sticky EventBus event
 * so a later subscriber still receives it, and reported as onSuccess(null). An empty or absent
 * array is also a success, but with the text "no cards", so callers tell the two apart by the
 * argument. Any other status_id is recorded as an error event on the hosting MainActivity, shown
 * in a dialog, and passed on as onError(null).
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.ListCard;
import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CardListCallback implements com.android.volley.Response.Listener<JSONObject> {
    final Context context;
    final ResultCallback callback;

    CardListCallback(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.debug(ApiClient.TAG, "inisde the list card " + response.toString());
        String errorId = response.optString("status_id");
        if (errorId.equalsIgnoreCase("")) {
            Logger.debug(ApiClient.TAG, "inisde the optstring " + response.optString("cards") + response.has("cards") + response.isNull("cards"));
            // optJSONArray gives null when "cards" is missing or is not an array, so together
            // these checks ensure getCards()[0] below has an element.
            if (response.optJSONArray("cards") != null && response.optJSONArray("cards").length() > 0) {
                Gson gson = new Gson();
                ListCard card = gson.fromJson(response.toString(), ListCard.class);
                de.greenrobot.event.EventBus.getDefault().postSticky(card);
                Logger.debug(ApiClient.TAG, "the value of " + card.getCards()[0].getCard_number());
                callback.onSuccess(null);
            } else {
                Logger.debug(ApiClient.TAG, " no cards");
                callback.onSuccess("no cards");


            }
        } else {
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put("errorsaved_card", errorId);
            ((MainActivity) context).trackLocalyticsEvent("error", errorMap);
            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
            callback.onError(null);


        }

    }
}
