/*
 * Swallows the back key for a dialog by returning true for it, on both key down and key up; every
 * other key goes on to normal handling.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
    final ProgressDialogFragment dialogFragment;

    ProgressDialogKeyListener(ProgressDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
