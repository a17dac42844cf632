package com.zaltenia.zaltenia.utils;

final class FeedbackErrorListener implements com.a.a.w {
	final ResultCallback callback;
	
	FeedbackErrorListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void a(com.a.a.ac error) {
		// These two error types receive the error object itself. The check below is a separate if,
		// not an else.
		if(error instanceof com.a.a.ab || error instanceof com.a.a.n) {
			callback.onError(error);
		}
		if(error.a!=null){
			callback.onError(null);
			Logger.debug(ApiClient.TAG,"inisde the error listener getFeedbackData"+error.a.a);
		}
	}
}
