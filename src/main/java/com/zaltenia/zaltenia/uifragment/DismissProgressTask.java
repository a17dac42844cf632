/*
 * A Timer task that closes the location screen's progress dialog after its delay and then, if the
 * fragment still has an activity, marks a zone as chosen and opens the menu.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.ProgressDialog;

import com.zaltenia.zaltenia.utils.CommonUtils;

import java.util.TimerTask;

class DismissProgressTask
        extends TimerTask {

    final LocationResultCallback parent;

    final ProgressDialog dialog;

    DismissProgressTask(LocationResultCallback parent, ProgressDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // The dialog is always dismissed, but the flag and the menu switch happen only while an
        // activity is attached.
        if (parent.fragment.activity != null) {
            CommonUtils.isZoneChosen = true;
            parent.fragment.activity.launchMenuFragment();
        }
    }
}
