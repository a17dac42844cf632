/*
 * Success handler for requests whose response body the caller does not need.
 */
package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

/**
 * Logs the response and calls the callback's onSuccess(null) method.
 *
 */
final class NullSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final ResultCallback callback;
	
	NullSuccessListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Logger.debug(ApiClient.TAG, "Success Response: " + response.toString());
		callback.onSuccess(null);
	}
}
