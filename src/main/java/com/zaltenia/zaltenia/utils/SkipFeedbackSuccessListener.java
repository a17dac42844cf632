/*
 * Logs the skip-feedback response and reports completion with onSuccess(null). The response body
 * is not passed on.
 */
package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

final class SkipFeedbackSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final ResultCallback callback;
	
	SkipFeedbackSuccessListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Logger.debug(ApiClient.TAG,"Success Response: skip feedback "+response.toString());
		callback.onSuccess(null);
	}
}
