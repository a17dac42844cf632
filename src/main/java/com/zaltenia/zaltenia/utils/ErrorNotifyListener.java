package com.zaltenia.zaltenia.utils;

final class ErrorNotifyListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	
	ErrorNotifyListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// The callback runs for every error, before the log line.
		callback.onError(null);
		if(error.networkResponse!=null){
			Logger.debug(ApiClient.TAG,"inisde the error listener "+error.networkResponse.statusCode);
		}
	}
}
