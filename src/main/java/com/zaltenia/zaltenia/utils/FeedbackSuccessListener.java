/*
 * Maps the feedback-data response into a FeedBackGson with Gson and posts it as a sticky EventBus
 * event. onSuccess(null) then only signals completion, so the data travels through the bus.
 */
package com.zaltenia.zaltenia.utils;

import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.FeedBackGson;

import org.json.JSONObject;

final class FeedbackSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final ResultCallback callback;
	
	FeedbackSuccessListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Logger.debug(ApiClient.TAG,"Success Response: getFeedbackData "+response.toString());
		Gson gson = new Gson();
		FeedBackGson feedBackGson=gson.fromJson(response.toString(), FeedBackGson.class);
		de.greenrobot.event.EventBus.getDefault().postSticky(feedBackGson);
		callback.onSuccess(null);
	}
}
