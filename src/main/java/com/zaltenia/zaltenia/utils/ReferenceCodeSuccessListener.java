/*
 * Logs the reference-code response and passes the whole JSONObject to callback.onSuccess for the
 * caller to read.
 */
package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

final class ReferenceCodeSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final ResultCallback callback;
	
	ReferenceCodeSuccessListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Logger.debug(ApiClient.TAG,"getReferance code"+response.toString());
		callback.onSuccess(response);
	}
}
