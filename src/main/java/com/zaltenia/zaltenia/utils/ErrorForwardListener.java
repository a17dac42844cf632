package com.zaltenia.zaltenia.utils;

final class ErrorForwardListener implements com.a.a.w {
	final ResultCallback callback;
	
	ErrorForwardListener(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void a(com.a.a.ac error) {
		
		Logger.verbose("Inside error", "response");
		// Every error is forwarded unchanged, with no status check and no dialog.
		callback.onError(error);
	}
}
