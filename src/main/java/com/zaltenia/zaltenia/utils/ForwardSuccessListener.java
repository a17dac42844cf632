/*
 * Success handler that logs the response and hands the raw JSONObject to callback.onSuccess,
 * leaving all parsing to the caller.
 */
package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

final class ForwardSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final ResultCallback callback;
	
	ForwardSuccessListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Logger.debug(ApiClient.TAG,"Success Response: "+response.toString());
		callback.onSuccess(response);
	}
}
