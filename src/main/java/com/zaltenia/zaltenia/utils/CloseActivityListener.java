package com.zaltenia.zaltenia.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * {@link CloseActivityListener}
 * 
 * This class is used to close the current activity
 * 
 */

final class CloseActivityListener implements DialogInterface.OnClickListener {
	final Context context;
	
	CloseActivityListener(Context context) {
		this.context = context;
	}

	/**
	 * The context must be an instance of the cast type. Otherwise pressing OK throws
	 * ClassCastException.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((android.support.v7.app.AppCompatActivity) context).finish();
	}
}
