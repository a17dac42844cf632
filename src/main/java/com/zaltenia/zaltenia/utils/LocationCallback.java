/*
 * Parses every location reply with Gson into LocationDetails without checking status_id. It posts
 * the result as a sticky EventBus event, so a subscriber that registers later still receives it,
 * and then calls onSuccess(null). The first item's title is logged only when the items array is
 * non-empty.
 */
package com.zaltenia.zaltenia.utils;

import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.LocationDetails;

import org.json.JSONObject;

final class LocationCallback implements com.android.volley.Response.Listener<JSONObject> {
    final ResultCallback callback;

    LocationCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.debug(ApiClient.TAG, " Response " + response.toString());
        Gson gson = new Gson();
        LocationDetails details = gson.fromJson(response.toString(), LocationDetails.class);
        if (details.getLocationItems() != null && details.getLocationItems().length > 0)
            Logger.info(ApiClient.TAG, "Location Title" + details.getLocationItems()[0].getTitle());
        de.greenrobot.event.EventBus.getDefault().postSticky(details);

        callback.onSuccess(null);
    }
}
