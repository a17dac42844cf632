/*
 * Turns a successful add-on response into an AddOnDAO with Gson, posts it as a sticky EventBus
 * event, and then calls onSuccess(null), so callers get the data only from the bus.
 */
package com.zaltenia.zaltenia.utils;

import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.AddOnDAO;

import org.json.JSONObject;

/**
 * Called when AddOnData is pulled successfully.
 * 
 */
final class AddOnSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final ResultCallback callback;
	
	AddOnSuccessListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Logger.debug(ApiClient.TAG, " Suceessfull the "+response.toString());
		Gson gson = new Gson();
		AddOnDAO addon=gson.fromJson(response.toString(), AddOnDAO.class);
		// Because the event is sticky, a subscriber that registers after the response arrives
		// still gets the latest AddOnDAO.
		de.greenrobot.event.EventBus.getDefault().postSticky(addon);
		callback.onSuccess(null);

	}

}
