/*
 * Editor-action listener that cancels the given AlertDialog for any editor action, whatever the
 * actionId or key event.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

class DialogDismissEditorListener implements TextView.OnEditorActionListener {
    final MenuFragment fragment;
    final AlertDialog dialog;

    DialogDismissEditorListener(final MenuFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        dialog.cancel();
        // Returning true marks the action as handled, so the editor's default handling for it does
        // not run as well.
        return true;
    }
}
