/*
 * Success handler for the device-data update that only logs the response, with no callback.
 */
package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

final class UpdateDeviceDataSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	@Override
	public void onResponse(JSONObject response) {
		Logger.verbose("updateDeviceData Response",response.toString());
	}

}
