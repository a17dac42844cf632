package com.zaltenia.zaltenia.utils;

final class AddOnErrorListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	
	AddOnErrorListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// These two error types reach the callback with the error; any other error with null.
		if(error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
			callback.onError(error);
		} else {
			callback.onError(null);
		}
		if(error.networkResponse!=null){
						Logger.debug(ApiClient.TAG,"Erro----r"+error.getMessage());	
		}
	}
}
