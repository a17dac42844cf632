package com.zaltenia.zaltenia.utils;

final class ErrorCallbackListener implements com.a.a.w {
	final ResultCallback callback;
	
	ErrorCallbackListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void a(com.a.a.ac error) {
		// The callback is never told of an error whose a field is null.
		if(error.a!=null){
			callback.onError(null);
		}
	}
}
