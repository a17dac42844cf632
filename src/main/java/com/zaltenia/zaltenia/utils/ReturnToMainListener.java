package com.zaltenia.zaltenia.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.zaltenia.zaltenia.uifragment.MainActivity;

/**
 * {@link ReturnToMainListener}
 * 
 * This class is used to return to the MAIN screen. whenever we have any error
 * in processing our request.
 */

final class ReturnToMainListener implements DialogInterface.OnClickListener {
	final Context context;
	
	ReturnToMainListener(Context context) {
		this.context = context;
	}

	/**
	 * The context must be a MainActivity. Otherwise pressing OK throws ClassCastException.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((MainActivity) context).launchMenuFragment();
		
	}
}
