/*
 * Volley error handler shared by several requests, which are told apart by requestName. For errors
 * that carry an HTTP response, it records the status code through MainActivity and usually shows
 * the error dialog. Every error ends in callback.onError(null).
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.HashMap;
import java.util.Map;

final class ErrorTrackingListener implements com.android.volley.Response.ErrorListener {
	final ResultCallback callback;
	final Context context;
	final String requestName;

	ErrorTrackingListener(String requestName, Context context,
			ResultCallback callback) {
		this.requestName = requestName;
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Logger.debug(ApiClient.TAG,requestName);
		// When error.networkResponse is null, no tracking and no dialog happen, but onError(null) still runs.
		if (error.networkResponse != null) {
			Map<String, String> errorParams = new HashMap<String, String>();
			// The key is "error" plus the request name. For example, a 404 on confirm_order
			// records "errorconfirm_order" with the value "404".
			errorParams.put("error"+requestName,
					String.valueOf(error.networkResponse.statusCode));
			((MainActivity) context).trackLocalyticsEvent("error", errorParams);
			// confirm_order is tracked but shows no dialog.
			if (!requestName.equalsIgnoreCase("confirm_order")) {
				AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!",
						"Please Try Again");

			}
			Logger.debug(ApiClient.TAG,
					"Error Response code: " + error.networkResponse.statusCode);
		}
		callback.onError(null);
	}
}
