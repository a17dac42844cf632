package com.zaltenia.zaltenia.utils;

import android.content.Context;

final class ErrorDialogListener implements com.a.a.w {
	final ResultCallback callback;
	final Context context;
	
	ErrorDialogListener(ResultCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	public void a(com.a.a.ac error) {
		if(error instanceof com.a.a.ab || error instanceof com.a.a.n) {
			callback.onError(error);
		}
		// This is separate from the check above. When error.a is set, the user sees a dialog
		// first, then onError(null) runs.
		if(error.a!=null){
			AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
			Logger.debug(ApiClient.TAG,"Error Response code: "+error.a.a);
			callback.onError(null);
		}
	}
}
