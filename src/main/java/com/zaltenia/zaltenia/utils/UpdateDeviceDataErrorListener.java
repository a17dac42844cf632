package com.zaltenia.zaltenia.utils;

/**
 * Failures are only logged. No caller is told that the update failed.
 */
final class UpdateDeviceDataErrorListener implements com.a.a.w {
	
	@Override
	public void a(com.a.a.ac error) {
		Logger.verbose("updateDeviceData Error",error.toString());
	}
}
