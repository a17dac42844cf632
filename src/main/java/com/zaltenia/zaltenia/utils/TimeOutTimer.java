package com.zaltenia.zaltenia.utils;

import android.os.CountDownTimer;

class TimeOutTimer extends CountDownTimer {
	final TimeOutService service;
	TimeOutTimer(TimeOutService t,long time,long t1) {
		super(time, t1);
		service=t;
	}

	@Override
	public void onFinish() {
		AppUtils.saveSharedString(service, "time_out", "true");
		service.stopSelf();
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		System.out.println("countdown-- "+"");
		// This counts ticks, not seconds. It equals seconds only when the interval passed in is
		// 1000 ms.
		service.timeOutSeconds++;
	}
}
