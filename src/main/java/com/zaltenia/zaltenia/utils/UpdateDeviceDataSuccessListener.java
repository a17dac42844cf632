package com.zaltenia.zaltenia.utils;

import org.json.JSONObject;

/**
 * Holds no callback, so the result is logged and otherwise ignored.
 */
final class UpdateDeviceDataSuccessListener implements com.a.a.x<JSONObject> {
	@Override
	public void a(JSONObject response) {
		Logger.verbose("updateDeviceData Response",response.toString());
	}

}
