/*
 * Negative-button handler for the delete-card dialog; it only cancels the dialog, leaving the card
 * list and adapter untouched.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final SavedCardAdapter adapter;

    DeleteCancelListener(SavedCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
