package com.zaltenia.zaltenia.utils;

final class ErrorNotifyListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	
	ErrorNotifyListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if(error.networkResponse!=null){
			// The callback runs before the log line, and only when error.networkResponse is set.
			callback.onError(null);
			Logger.debug(ApiClient.TAG,"inisde the error listener "+error.networkResponse.statusCode);
		}
	}
}
