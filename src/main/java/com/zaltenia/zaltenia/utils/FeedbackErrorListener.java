/*
 * Error handler for the feedback-data request. Timeouts and lost connections pass the error to
 * onError, while errors carrying an HTTP response report onError(null) and log the status code.
 */
package com.zaltenia.zaltenia.utils;

final class FeedbackErrorListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	
	FeedbackErrorListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if(error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
			callback.onError(error);
		}
		// An error that is neither of those types and has no response reaches no callback.
		if(error.networkResponse!=null){
			callback.onError(null);
			Logger.debug(ApiClient.TAG,"inisde the error listener getFeedbackData"+error.networkResponse.statusCode);
		}
	}
}
