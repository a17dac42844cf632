/*
 * Error handler for skipping feedback. Every error becomes onError(null), followed by a fixed log
 * line.
 */
package com.zaltenia.zaltenia.utils;

final class SkipFeedbackErrorListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	
	SkipFeedbackErrorListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		callback.onError(null);
		Logger.debug(ApiClient.TAG,"Error skip");
	}
}
