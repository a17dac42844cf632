package com.zaltenia.zaltenia.utils;

final class ErrorNotifyListener implements com.a.a.w {
	final ResultCallback callback;
	
	ErrorNotifyListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void a(com.a.a.ac error) {
		if(error.a!=null){
			// The callback runs before the log line, and only when error.a is set.
			callback.onError(null);
			Logger.debug(ApiClient.TAG,"inisde the error listener "+error.a.a);
		}
	}
}
