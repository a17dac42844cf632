package com.zaltenia.zaltenia.utils;

final class AddOnErrorListener implements com.a.a.w {
	final ResultCallback callback;
	
	AddOnErrorListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void a(com.a.a.ac error) {
		// Only these two error types reach the callback. Any other error never calls it.
		if(error instanceof com.a.a.ab || error instanceof com.a.a.n) {
			callback.onError(error);
		}
		if(error.a!=null){
						Logger.debug(ApiClient.TAG,"Erro----r"+error.getMessage());	
		}
	}
}
