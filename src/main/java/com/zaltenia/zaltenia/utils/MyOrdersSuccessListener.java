package com.zaltenia.zaltenia.utils;

import com.google.gson.Gson;
import com.zaltenia.zaltenia.model.MyOrderDAO;

import org.json.JSONObject;

/**
 * Called when My Orders data is pulled successfully.
 * 
 *
 */
final class MyOrdersSuccessListener implements com.a.a.x<JSONObject> {
	final ResultCallback callback;
	
	MyOrdersSuccessListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void a(JSONObject response) {
		Logger.info(ApiClient.TAG,"Success Response: "+response.toString());
		Gson gson = new Gson();
		// A body that does not fit MyOrderDAO fails here. The parsed orders are passed on below,
		// and the callback only gets null.
		MyOrderDAO order=gson.fromJson(response.toString(), MyOrderDAO.class);
		de.a.a.c.a().d(order);
		callback.onSuccess(null);
	}
}
