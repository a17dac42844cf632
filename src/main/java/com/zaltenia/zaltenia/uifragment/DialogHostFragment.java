package com.zaltenia.zaltenia.uifragment;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialog host that shows whatever Dialog was handed to setDialog before it is displayed.
 */
public class DialogHostFragment extends android.support.v4.app.DialogFragment {

    private Dialog dialog = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recreated after rotation or process death, setDialog was not called: show nothing.
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }

    /**
     * Must be called before the fragment is shown, since onCreateDialog returns this same
     * instance.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

}
