package com.zaltenia.zaltenia.utils;

final class SkipFeedbackErrorListener implements com.a.a.w {
	final ResultCallback callback;
	
	SkipFeedbackErrorListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void a(com.a.a.ac error) {
		// Runs for every error with no checks, and reports null instead of the error.
		callback.onError(null);
		Logger.debug(ApiClient.TAG,"Error skip");
	}
}
