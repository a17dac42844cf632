package com.zaltenia.zaltenia.utils;

final class SubmitFeedbackErrorListener implements com.a.a.w {
	final ResultCallback callback;
	
	SubmitFeedbackErrorListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void a(com.a.a.ac error) {
		// Every error reaches onError, with null in place of the error object.
		callback.onError(null);
		Logger.debug(ApiClient.TAG,"Error submitFeedback");
	}
}
