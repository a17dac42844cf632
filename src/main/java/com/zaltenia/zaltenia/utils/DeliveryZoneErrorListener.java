package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.HashMap;
import java.util.Map;

final class DeliveryZoneErrorListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	final Context context;
	
	DeliveryZoneErrorListener(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// Only errors with error.networkResponse set are tracked and shown. Every error is reported.
		// The tracking call below requires context to be a MainActivity.
		if(error.networkResponse!=null){
			Map<String, String> errorParams = new HashMap<String, String>();
			errorParams.put("errorcheck_in_delivery",
					String.valueOf(error.networkResponse.statusCode));
			((MainActivity) context).trackLocalyticsEvent("error", errorParams);
			AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!",
					"Please Try Again");
			Logger.debug(ApiClient.TAG,"Error Response code: "+error.networkResponse.statusCode);
		}
		callback.onError(null);
	}
}
