/*
 * Builds a blocking, indeterminate progress dialog whose message comes from the dialog_message
 * argument, or is Loading.... when there are no arguments or that key is absent.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        String message = null;

        if (getArguments() != null) {
            message = getArguments().getString("dialog_message");
        }

        if (message == null)
            dialog.setMessage("Loading....");
        else
            dialog.setMessage(message);

        dialog.setIndeterminate(true);
        // Together with the key listener below, which swallows the back key, this keeps the user
        // from closing the dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new ProgressDialogKeyListener(this));
        return dialog;
    }
}
