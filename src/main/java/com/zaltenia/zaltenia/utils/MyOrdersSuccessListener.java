/*
 * Maps the orders response into a MyOrderDAO with Gson and posts it as a sticky EventBus event.
 * onSuccess(null) only signals completion, so screens read the orders from the bus.
 */
package com.zaltenia.zaltenia.utils;

import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.MyOrderDAO;

import org.json.JSONObject;

/**
 * Called when My Orders data is pulled successfully.
 * 
 *
 */
final class MyOrdersSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final ResultCallback callback;
	
	MyOrdersSuccessListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Logger.info(ApiClient.TAG,"Success Response: "+response.toString());
		Gson gson = new Gson();
		MyOrderDAO order=gson.fromJson(response.toString(), MyOrderDAO.class);
		// Because the event is sticky, a subscriber that registers after the response still
		// receives the latest orders.
		de.greenrobot.event.EventBus.getDefault().postSticky(order);
		callback.onSuccess(null);
	}
}
