/*
 * Countdown tied to a TimeOutService. Each tick adds one to service.timeOutSeconds. When the
 * countdown finishes, it saves time_out = "true" in the shared preferences and stops the service.
 */
package com.zaltenia.zaltenia.utils;

import android.os.CountDownTimer;

class TimeOutTimer extends CountDownTimer {
	final TimeOutService service;
	TimeOutTimer(TimeOutService service,long millisInFuture,long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.service=service;
	}

	@Override
	public void onFinish() {
		AppUtils.saveSharedString(service, "time_out", "true");
		service.stopSelf();
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		System.out.println("countdown-- "+"");
		// Counts ticks, so this equals elapsed seconds only when countDownInterval is 1000 ms.
		service.timeOutSeconds++;
	}
}
