/*
 * Handles the delivery-zone check response and turns it into a result string or an error dialog. A
 * non-empty status_id is tracked on MainActivity and shows the error dialog, and the callback is
 * not called. Otherwise dz_id decides the outcome. The text "null" gives not_in_delivery_zone, and
 * the stored zone id gives proceed. A new id is saved, then gives not-proceed or no_redirect
 * depending on redirect.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class DeliveryZoneSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final ResultCallback callback;
	final Context context;
	
	DeliveryZoneSuccessListener(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Logger.debug(ApiClient.TAG,"check_inside_delivery_zone "+response.toString());
		String statusId = response.optString("status_id");
		Logger.debug(ApiClient.TAG,"response--" + response);
		Logger.debug(ApiClient.TAG, "get_config " + statusId	+ statusId.equalsIgnoreCase(""));
		Logger.debug(ApiClient.TAG, statusId);
		// optString returns "" when status_id is absent, so a missing status counts as success.
		if (!statusId.equalsIgnoreCase("")) {
			Map<String, String> errorParams = new HashMap<String, String>();
			errorParams.put("error_checkindelivery", statusId);
			((MainActivity) context).trackLocalyticsEvent("error", errorParams);
			AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!",
					"Please Try Again");
		} else {
			Logger.debug(ApiClient.TAG,"Success Response: "+response.toString());
			Logger.debug(ApiClient.TAG, "its its its " + response.optString("dz_id").equalsIgnoreCase("null"));
			// optString turns a JSON null into the text "null". A missing dz_id gives "", which
			// passes this check and is treated as a zone id.
			if(!response.optString("dz_id").equalsIgnoreCase("null")) {
				String oldDeliveryId = CommonUtils.getPreference(
						context, ApiConstants.deliveryZoneIdKey, null);
				String deliveryId = response.optString("dz_id");
				// optBoolean gives false when redirect is missing, which leads to no_redirect.
				boolean redirect = response.optBoolean("redirect");
				if(deliveryId.equalsIgnoreCase(oldDeliveryId)) {
					callback.onSuccess("proceed");
					Logger.debug(ApiClient.TAG, "inisde proceed");
				}
				else {
					// The new zone id is stored before either callback below runs.
					CommonUtils.savePreference(context.getApplicationContext(),
							ApiConstants.deliveryZoneIdKey, deliveryId);
					if(redirect) {
						callback.onSuccess("not-proceed");
					}
					else {
						callback.onSuccess("no_redirect");
					}
					Logger.debug(ApiClient.TAG,"inside not-proceed");
				}				
			} else {
				Logger.debug(ApiClient.TAG, "inside not delivery zone");
				callback.onSuccess("not_in_delivery_zone");

				
				Logger.debug(ApiClient.TAG,"inisde the not "+" in delivery zone");
			}
		}
	}
}
