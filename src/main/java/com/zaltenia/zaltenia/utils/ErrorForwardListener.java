/*
 * Volley error handler that logs a fixed line and passes the VolleyError itself to
 * callback.onError, so callers can check its type.
 */
package com.zaltenia.zaltenia.utils;

final class ErrorForwardListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	
	ErrorForwardListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		
		Logger.verbose("Inside error", "response");
		callback.onError(error);
	}
}
