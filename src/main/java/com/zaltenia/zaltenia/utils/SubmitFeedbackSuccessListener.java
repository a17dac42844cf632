/*
 * Logs the submit-feedback response and reports completion with onSuccess(null). The response body
 * is not passed on.
 */
package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

final class SubmitFeedbackSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final ResultCallback callback;
	
	SubmitFeedbackSuccessListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Logger.debug(ApiClient.TAG,"Success Response: submitFeedback "+response.toString());
		callback.onSuccess(null);
	}
}
