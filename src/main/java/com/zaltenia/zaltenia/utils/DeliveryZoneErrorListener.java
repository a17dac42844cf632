package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.HashMap;
import java.util.Map;

final class DeliveryZoneErrorListener implements com.a.a.w {
	final ResultCallback callback;
	final Context context;
	
	DeliveryZoneErrorListener(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void a(com.a.a.ac error) {
		// Only errors with error.a set are tracked, shown and reported. All others pass silently.
		// The tracking call below requires context to be a MainActivity.
		if(error.a!=null){
			Map<String, String> errorParams = new HashMap<String, String>();
			errorParams.put("errorcheck_in_delivery",
					String.valueOf(error.a.a));
			((MainActivity) context).trackLeanplumEvent("error", errorParams);
			AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!",
					"Please Try Again");
			Logger.debug(ApiClient.TAG,"Error Response code: "+error.a.a);
			callback.onError(null);
		}
	}
}
