/*
 * Timer task that ends the sold-out notice: it dismisses the dialog, marks no zone as chosen, and
 * sends the user back to the menu through the callback's activity.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.ProgressDialog;

import com.zaltenia.zaltenia.utils.CommonUtils;

import java.util.TimerTask;

class OrderTimeoutTask extends TimerTask {

        final ProgressDialog dialog;
        final OrderCreateCallback parent;
        OrderTimeoutTask(OrderCreateCallback parent,ProgressDialog dialog) {
            this.dialog = dialog;
            this.parent = parent;
        }
        @Override
        public void run() {
            dialog.dismiss();

            CommonUtils.isZoneChosen = false;
            parent.activity.launchMenuFragment();
        }
    }
