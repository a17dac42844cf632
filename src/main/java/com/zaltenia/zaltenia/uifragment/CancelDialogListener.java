/*
 * Dialog button listener that only cancels the dialog it is attached to. The MenuFragment it holds
 * is not used.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MenuFragment fragment;

    CancelDialogListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
};
