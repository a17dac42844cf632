/*
 * Error handler for submitting feedback. Every error becomes onError(null), followed by a fixed
 * log line.
 */
package com.zaltenia.zaltenia.utils;

final class SubmitFeedbackErrorListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	
	SubmitFeedbackErrorListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		callback.onError(null);
		Logger.debug(ApiClient.TAG,"Error submitFeedback");
	}
}
