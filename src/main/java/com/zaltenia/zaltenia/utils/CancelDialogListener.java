/*
 * Dialog button handler that only cancels the dialog, as used by AppUtils.showMessageDialog.
 */
package com.zaltenia.zaltenia.utils;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
