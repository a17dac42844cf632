/*
 * Volley error handler that ignores the error's details and reports every failure as
 * callback.onError(null).
 */
package com.zaltenia.zaltenia.utils;

final class ErrorCallbackListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	
	ErrorCallbackListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		callback.onError(null);
	}
}
