/*
 * Dialog button handler that finishes the activity it was built with. context must be an Activity,
 * or the click throws ClassCastException.
 */
package com.zaltenia.zaltenia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class ExitActivityListener implements DialogInterface.OnClickListener {
	final Context context;
	
	ExitActivityListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((Activity) context).finish();
		
	}
}
