package com.zaltenia.zaltenia.utils;

final class AddOnErrorListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	
	AddOnErrorListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// Only these two error types reach the callback. Any other error never calls it.
		if(error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
			callback.onError(error);
		}
		if(error.networkResponse!=null){
						Logger.debug(ApiClient.TAG,"Erro----r"+error.getMessage());	
		}
	}
}
