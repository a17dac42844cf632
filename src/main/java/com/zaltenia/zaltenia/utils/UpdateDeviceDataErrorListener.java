/*
 * Error handler for the device-data update that only logs the error. No callback is involved.
 */
package com.zaltenia.zaltenia.utils;

final class UpdateDeviceDataErrorListener implements com.android.volley.Response.ErrorListener {
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Logger.verbose("updateDeviceData Error",error.toString());
	}
}
